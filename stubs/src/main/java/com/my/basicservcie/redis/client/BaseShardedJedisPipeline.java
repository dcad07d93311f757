package com.my.basicservcie.redis.client;

import java.util.ArrayList;
import java.util.List;

import redis.clients.jedis.Client;
import redis.clients.jedis.ShardedJedis;

/**
 * Stand-in for the maker's pipeline base: execute() sends its commands, each on its key's shard
 * connection without waiting for the reply; run then reads the raw replies in command order.
 */
public abstract class BaseShardedJedisPipeline
{
	/** Names the pipeline for its caller. */
	protected final String name;
	private final List<Client> sent = new ArrayList<Client>();
	private ShardedJedis jedis;

	public BaseShardedJedisPipeline(String name)
	{
		this.name = name;
	}

	public abstract void execute();

	/**
	 * Runs execute() on the connection and gives the replies as Connection.getOne() reads them.
	 */
	public List<Object> run(ShardedJedis jedis)
	{
		this.jedis = jedis;
		sent.clear();
		execute();
		List<Object> replies = new ArrayList<Object>();
		for (Client client : sent)
		{
			replies.add(client.getOne());
		}
		return replies;
	}

	private Client client(String key)
	{
		return add(jedis.getShard(key).getClient());
	}

	private Client client(byte[] key)
	{
		return add(jedis.getShard(key).getClient());
	}

	private Client add(Client client)
	{
		sent.add(client);
		return client;
	}

	protected void zadd(String key, double score, String member)
	{
		client(key).zadd(key, score, member);
	}

	protected void zremrangeByRank(String key, long start, long stop)
	{
		client(key).zremrangeByRank(key, start, stop);
	}

	protected void expire(String key, int seconds)
	{
		client(key).expire(key, seconds);
	}

	protected void expire(byte[] key, int seconds)
	{
		client(key).expire(key, seconds);
	}

	protected void incr(String key)
	{
		client(key).incr(key);
	}

	protected void set(String key, String value)
	{
		client(key).set(key, value);
	}

	protected void set(byte[] key, byte[] value)
	{
		client(key).set(key, value);
	}

	protected void zrevrange(String key, long start, long stop)
	{
		client(key).zrevrange(key, start, stop);
	}

	protected void del(String key)
	{
		client(key).del(key);
	}
}
