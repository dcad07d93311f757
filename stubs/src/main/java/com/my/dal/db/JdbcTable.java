package com.my.dal.db;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

/**
 * Part of the DAL stand-in: the table of an entity class, named after its simple name, with a
 * column for each bean property and id BIGINT AUTO_INCREMENT PRIMARY KEY; created when missing.
 */
abstract class JdbcTable<T>
{
	protected final QueryRunner runner;
	protected final String table;
	/** The bean properties, id first. */
	protected final List<PropertyDescriptor> properties = new ArrayList<PropertyDescriptor>();

	JdbcTable(DataSource dataSource, Class<T> type)
	{
		runner = new QueryRunner(dataSource);
		table = type.getSimpleName();
		StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id BIGINT AUTO_INCREMENT PRIMARY KEY");
		for (PropertyDescriptor p : unchecked(() -> Introspector.getBeanInfo(type).getPropertyDescriptors()))
		{
			if (p.getReadMethod() != null && p.getWriteMethod() != null)
			{
				if (p.getName().equals("id"))
				{
					properties.add(0, p);
					continue;
				}
				properties.add(p);
				Class<?> c = p.getPropertyType();
				ddl.append(", ").append(p.getName()).append(c == long.class || c == Long.class ? " BIGINT"
						: c == int.class || c == Integer.class ? " INT" : " VARCHAR(255)");
			}
		}
		update(ddl + ")");
	}

	static <R> R unchecked(Callable<R> call)
	{
		try
		{
			return call.call();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	protected Object read(PropertyDescriptor p, T t)
	{
		return unchecked(() -> p.getReadMethod().invoke(t));
	}

	protected int update(String sql, Object... values)
	{
		return unchecked(() -> runner.update(sql, values));
	}

	protected <R> R query(String sql, ResultSetHandler<R> handler, Object... values)
	{
		return unchecked(() -> runner.query(sql, handler, values));
	}

	/**
	 * The properties but id.
	 */
	protected List<PropertyDescriptor> columns()
	{
		return properties.subList(1, properties.size());
	}

	/**
	 * The entity's values of columns(), in their order.
	 */
	protected List<Object> values(T t)
	{
		List<Object> values = new ArrayList<Object>();
		for (PropertyDescriptor p : columns())
		{
			values.add(read(p, t));
		}
		return values;
	}

	/**
	 * Inserts every property but id and sets the generated id on the entity.
	 */
	public T save(T t)
	{
		List<String> names = new ArrayList<String>();
		for (PropertyDescriptor p : columns())
		{
			names.add(p.getName());
		}
		List<Object> values = values(t);
		String marks = String.join(", ", Collections.nCopies(names.size(), "?"));
		Number id = unchecked(() -> runner.insert("INSERT INTO " + table + " (" + String.join(", ", names)
				+ ") VALUES (" + marks + ")", new ScalarHandler<Number>(), values.toArray()));
		unchecked(() -> properties.get(0).getWriteMethod().invoke(t, id.longValue()));
		return t;
	}
}
