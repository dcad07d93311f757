package com.my.dal.db;

import com.my.mycommon.orm.IEntity;

import java.util.List;

/**
 * Stand-in for the maker's entity DAO.
 */
public interface IDao<T extends IEntity>
{
	/**
	 * Inserts the entity and sets its generated id on it.
	 */
	T save(T t);

	T get(long id, Class<T> type);

	boolean update(T t);

	boolean delete(T t);

	/**
	 * The rows equal to every non-null property of probe, ascending id; from and max apply when
	 * both are given.
	 */
	List<T> find(T probe, Integer from, Integer max);
}
