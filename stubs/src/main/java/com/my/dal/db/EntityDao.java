/*
 * Builds SQL from bean properties; find adds one equality test per non-null property, orders by id
 * and adds LIMIT only when from and max are both given.
 */
package com.my.dal.db;

import com.my.mycommon.orm.IEntity;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;

/**
 * Part of the DAL stand-in: the entity DAO over JDBC.
 */
class EntityDao<T extends IEntity> extends JdbcTable<T> implements IDao<T>
{
	private final Class<T> type;

	EntityDao(DataSource dataSource, Class<T> type)
	{
		super(dataSource, type);
		this.type = type;
	}

	@Override
	public T get(long id, Class<T> type)
	{
		return query("SELECT * FROM " + table + " WHERE id = ?", new BeanHandler<T>(type), id);
	}

	@Override
	public boolean update(T t)
	{
		StringBuilder sets = new StringBuilder();
		for (PropertyDescriptor p : columns())
		{
			sets.append(sets.length() > 0 ? ", " : "").append(p.getName()).append(" = ?");
		}
		List<Object> values = values(t);
		values.add(t.getId());
		return update("UPDATE " + table + " SET " + sets + " WHERE id = ?", values.toArray()) > 0;
	}

	@Override
	public boolean delete(T t)
	{
		return update("DELETE FROM " + table + " WHERE id = ?", t.getId()) > 0;
	}

	@Override
	public List<T> find(T probe, Integer from, Integer max)
	{
		StringBuilder sql = new StringBuilder("SELECT * FROM " + table + " WHERE 1 = 1");
		List<Object> values = new ArrayList<Object>();
		for (PropertyDescriptor p : properties)
		{
			Object value = read(p, probe);
			if (value != null)
			{
				sql.append(" AND ").append(p.getName()).append(" = ?");
				values.add(value);
			}
		}
		sql.append(" ORDER BY id");
		if (from != null && max != null)
		{
			sql.append(" LIMIT ?, ?");
			values.add(from);
			values.add(max);
		}
		return query(sql.toString(), new BeanListHandler<T>(type), values.toArray());
	}
}
