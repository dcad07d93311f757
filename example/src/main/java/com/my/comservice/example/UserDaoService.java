/*
 * Hands BaseEntityDaoService the User DAO given to the constructor; getDao returns that same
 * instance on every call, with no cache.
 */
package com.my.comservice.example;

import com.my.comservice.service.core.dataservice.base.BaseEntityDaoService;
import com.my.dal.db.IDao;

/**
 * Users straight from the DB, without the cache.
 */
public class UserDaoService extends BaseEntityDaoService<User>
{
	private final IDao<User> dao;

	public UserDaoService(IDao<User> dao)
	{
		super(User.class);
		this.dao = dao;
	}

	@Override
	protected IDao<User> getDao()
	{
		return dao;
	}
}
