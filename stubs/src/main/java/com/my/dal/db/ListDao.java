package com.my.dal.db;

import com.my.mycommon.orm.IListEntity;

import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

/**
 * Part of the DAL stand-in: the list DAO over JDBC, a list ordered by targetId, largest first.
 */
class ListDao<T extends IListEntity> extends JdbcTable<T> implements IListDao<T>
{
	ListDao(DataSource dataSource, Class<T> type)
	{
		super(dataSource, type);
	}

	@Override
	public int delete(long ownerId, long targetId)
	{
		return update("DELETE FROM " + table + " WHERE ownerId = ? AND targetId = ?", ownerId, targetId);
	}

	@Override
	public int isExist(long ownerId, long targetId)
	{
		return count(" AND targetId = ?", ownerId, targetId) > 0 ? 1 : 0;
	}

	@Override
	public int getCount(long ownerId)
	{
		return count("", ownerId);
	}

	@Override
	public List<Object[]> getFirst(long ownerId, int limit)
	{
		return targets("", " DESC LIMIT ?", ownerId, limit);
	}

	@Override
	public List<Object[]> getByNextCursor(long ownerId, int limit, long cursor)
	{
		return targets(" AND targetId < ?", " DESC LIMIT ?", ownerId, cursor, limit);
	}

	@Override
	public List<Object[]> getByPreCursor(long ownerId, int limit, long cursor)
	{
		return targets(" AND targetId > ?", " LIMIT ?", ownerId, cursor, limit);
	}

	@Override
	public List<Object[]> getAllByCursor(long ownerId, long cursor)
	{
		return targets(" AND targetId < ?", " DESC", ownerId, cursor);
	}

	@Override
	public List<Object[]> getAll(long ownerId)
	{
		return targets("", " DESC", ownerId);
	}

	private int count(String where, Object... values)
	{
		return query("SELECT COUNT(*) FROM " + table + " WHERE ownerId = ?" + where,
				new ScalarHandler<Number>(), values).intValue();
	}

	private List<Object[]> targets(String where, String order, Object... values)
	{
		return query("SELECT targetId FROM " + table + " WHERE ownerId = ?" + where + " ORDER BY targetId" + order,
				new ArrayListHandler(), values);
	}
}
