package com.my.basicservcie.redis;

import com.my.basicservcie.redis.client.BaseShardedJedisPipeline;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.function.Function;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.jedis.util.SafeEncoder;

/**
 * Stand-in for the maker's Redis client: one named Redis service over a Jedis ShardedJedisPool.
 */
public class IRedis
{
	private final ShardedJedisPool pool;

	public IRedis(ShardedJedisPool pool)
	{
		this.pool = pool;
	}

	private <R> R call(Function<ShardedJedis, R> command)
	{
		try (ShardedJedis jedis = pool.getResource())
		{
			return command.apply(jedis);
		}
	}

	/**
	 * Stores the object, Java-serialized, for the given seconds.
	 */
	public void setObject(String key, Object value, int seconds)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			out.writeObject(value);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		call(j -> j.setex(SafeEncoder.encode(key), seconds, bytes.toByteArray()));
	}

	/**
	 * Reads the object stored by setObject, or null; a hit renews the key's expiry to the seconds.
	 */
	public Object getObject(String key, int seconds)
	{
		byte[] data = call(j -> {
			byte[] hit = j.get(SafeEncoder.encode(key));
			if (hit != null)
			{
				j.expire(key, seconds);
			}
			return hit;
		});
		if (data == null)
		{
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)))
		{
			return in.readObject();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void set(String key, String value, int seconds)
	{
		call(j -> j.setex(key, seconds, value));
	}

	public String get(String key)
	{
		return call(j -> j.get(key));
	}

	public byte[] get(byte[] key)
	{
		return call(j -> j.get(key));
	}

	public Long del(String key)
	{
		return call(j -> j.del(key));
	}

	public Long zcard(String key)
	{
		return call(j -> j.zcard(key));
	}

	/**
	 * The member's rank, largest score first, or null when it is absent.
	 */
	public Long zrevrank(String key, String member)
	{
		return call(j -> j.zrevrank(key, member));
	}

	public Long zrem(String key, String member)
	{
		return call(j -> j.zrem(key, member));
	}

	public Long decr(String key)
	{
		return call(j -> j.decr(key));
	}

	/**
	 * Sends the pipeline's commands and gives their raw replies in command order.
	 */
	public List<Object> pipelined(BaseShardedJedisPipeline pipeline)
	{
		return call(pipeline::run);
	}
}
