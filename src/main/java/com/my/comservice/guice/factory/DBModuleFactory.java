/*
 * Holds shared module instances that read database, shard and entity-shard settings from three XML
 * resources under mysql/ and set up sharded data access.
 */
package com.my.comservice.guice.factory;

import com.my.dal.intergration.guice.DalShardModule;
import com.my.dal.intergration.guice.XmlConfModule;

public class DBModuleFactory 
{
	// db
	public static final XmlConfModule BASE_MODULE_DB_XML_CONF = new XmlConfModule
			("mysql/db_instance.xml",
					 "mysql/shard_instance.xml",
					 "mysql/entity_shards.xml");

	// dal
	public static final DalShardModule BASE_MODULE_DAL_SHARD = new DalShardModule();
	
}
