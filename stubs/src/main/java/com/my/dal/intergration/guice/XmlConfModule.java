package com.my.dal.intergration.guice;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;
import com.my.mycommon.utils.XmlConf;

import org.w3c.dom.Element;

/**
 * Stand-in for the maker's DAL settings module: reads the DB instance, shard instance and entity
 * shard files from the classpath and binds their root elements under the name DAL_CONF.
 */
public class XmlConfModule extends AbstractModule
{
	public static final String DAL_CONF = "dal";

	private final String[] files;

	public XmlConfModule(String dbInstanceXml, String shardInstanceXml, String entityShardsXml)
	{
		files = new String[] {dbInstanceXml, shardInstanceXml, entityShardsXml};
	}

	@Override
	protected void configure()
	{
		bind(Element[].class).annotatedWith(Names.named(DAL_CONF)).toInstance(XmlConf.read(files));
	}
}
