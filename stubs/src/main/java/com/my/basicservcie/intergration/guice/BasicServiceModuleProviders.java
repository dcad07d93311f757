/*
 * Builds the named Redis and channel services from XML settings. Each service or channel element
 * becomes one map entry under its name attribute. The service returned is that map's get, so an
 * unknown name gives null.
 */
package com.my.basicservcie.intergration.guice;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.channel.IChannel;
import com.my.basicservcie.intergration.guice.annotation.ChannelsConfig;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;
import com.my.mycommon.utils.XmlConf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.w3c.dom.Element;

import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * Stand-in for the maker's providers of the named Redis and channel services.
 */
public final class BasicServiceModuleProviders
{
	private BasicServiceModuleProviders() {}

	/**
	 * One IRedis per service of redis-servers.xml, over the servers listed for it, pooled as the
	 * pool element of redis-client.xml says.
	 */
	public static class RedisServiceProvider implements Provider<INameResourceService<IRedis>>
	{
		@Inject @ServiceRedis Element[] conf;

		@Override
		public INameResourceService<IRedis> get()
		{
			Element pool = XmlConf.elements(conf, "pool").get(0);
			GenericObjectPoolConfig<ShardedJedis> poolConfig = new GenericObjectPoolConfig<ShardedJedis>();
			poolConfig.setMaxTotal(Integer.parseInt(pool.getAttribute("maxTotal")));
			poolConfig.setMaxIdle(Integer.parseInt(pool.getAttribute("maxIdle")));
			int timeout = Integer.parseInt(pool.getAttribute("timeout"));

			Map<String, IRedis> services = new HashMap<String, IRedis>();
			for (Element service : XmlConf.elements(conf, "service"))
			{
				List<JedisShardInfo> shards = new ArrayList<JedisShardInfo>();
				for (Element server : XmlConf.elements(new Element[] {service}, "server"))
				{
					shards.add(new JedisShardInfo(server.getAttribute("host"),
							Integer.parseInt(server.getAttribute("port")), timeout));
				}
				services.put(service.getAttribute("name"), new IRedis(new ShardedJedisPool(poolConfig, shards)));
			}
			return services::get;
		}
	}

	/**
	 * One IChannel per channel of channels-config.xml.
	 */
	public static class ChannelServiceProvider implements Provider<INameResourceService<IChannel>>
	{
		@Inject @ChannelsConfig Element[] conf;

		@Override
		public INameResourceService<IChannel> get()
		{
			Map<String, IChannel> channels = new HashMap<String, IChannel>();
			for (Element channel : XmlConf.elements(conf, "channel"))
			{
				channels.put(channel.getAttribute("name"), new IChannel() {});
			}
			return channels::get;
		}
	}
}
