package com.my.dal.db;

import com.my.mycommon.orm.IListEntity;

import java.util.List;

/**
 * Stand-in for the maker's list DAO. A list is ordered by targetId, largest first; rows hold the
 * targetId in column 0.
 */
public interface IListDao<T extends IListEntity>
{
	T save(T t);

	/** Rows deleted. */
	int delete(long ownerId, long targetId);

	/** 1 when the row is there, else 0. */
	int isExist(long ownerId, long targetId);

	int getCount(long ownerId);

	List<Object[]> getFirst(long ownerId, int limit);

	/** Rows after the cursor: smaller targetIds, largest first. */
	List<Object[]> getByNextCursor(long ownerId, int limit, long cursor);

	/** Rows before the cursor: larger targetIds, smallest first. */
	List<Object[]> getByPreCursor(long ownerId, int limit, long cursor);

	List<Object[]> getAllByCursor(long ownerId, long cursor);

	List<Object[]> getAll(long ownerId);
}
