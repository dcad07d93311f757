package com.my.dal.intergration.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.my.dal.db.DaoFactory;

/**
 * Stand-in for the maker's sharded DAL module: binds the DAO factory.
 */
public class DalShardModule extends AbstractModule
{
	@Override
	protected void configure()
	{
		bind(DaoFactory.class).in(Singleton.class);
	}
}
