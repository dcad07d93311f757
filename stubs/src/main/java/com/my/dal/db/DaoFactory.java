package com.my.dal.db;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.my.dal.intergration.guice.XmlConfModule;
import com.my.mycommon.orm.IEntity;
import com.my.mycommon.orm.IListEntity;
import com.my.mycommon.utils.XmlConf;

import javax.sql.DataSource;

import org.mariadb.jdbc.MariaDbDataSource;
import org.w3c.dom.Element;

/**
 * Stand-in for the maker's sharded DAO factory: DAOs over JDBC to MariaDB, routed entity class
 * -> shard (entity_shards.xml, else its default) -> DB instance (shard_instance.xml) -> JDBC URL,
 * user and password (db_instance.xml).
 */
public class DaoFactory
{
	@Inject @Named(XmlConfModule.DAL_CONF) Element[] conf;

	public <T extends IEntity> IDao<T> getDao(Class<T> type)
	{
		return new EntityDao<T>(dataSource(type), type);
	}

	public <T extends IListEntity> IListDao<T> getListDao(Class<T> type)
	{
		return new ListDao<T>(dataSource(type), type);
	}

	private DataSource dataSource(Class<?> type)
	{
		Element entity = XmlConf.find(conf, "entity", "class", type.getName());
		String shard = (entity != null ? entity : XmlConf.elements(conf, "default").get(0)).getAttribute("shard");
		Element instance = XmlConf.find(conf, "instance", "name",
				XmlConf.find(conf, "shard", "name", shard).getAttribute("instance"));
		return JdbcTable.unchecked(() -> {
			MariaDbDataSource dataSource = new MariaDbDataSource(instance.getAttribute("url"));
			dataSource.setUser(instance.getAttribute("user"));
			dataSource.setPassword(instance.getAttribute("password"));
			return dataSource;
		});
	}
}
