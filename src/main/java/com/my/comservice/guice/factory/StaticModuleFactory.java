/*
 * Gathers ready-made module instances as static constants: one lifecycle module, plus a
 * configuration-and-service pair for Redis and another for channels. In each pair, one module
 * binds XML settings under a qualifying annotation and the other binds the service interface to a
 * provider under that same annotation.
 */
package com.my.comservice.guice.factory;

import com.my.basicservcie.channel.IChannel;
import com.my.basicservcie.intergration.guice.BasicChannelConfModule;
import com.my.basicservcie.intergration.guice.BasicServiceConfModule;
import com.my.basicservcie.intergration.guice.BasicServiceModule;
import com.my.basicservcie.intergration.guice.BasicServiceModuleProviders;
import com.my.basicservcie.intergration.guice.annotation.ChannelsConfig;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;
import com.my.mycommon.service.LifecycleModule;

/**
 * 将一些模块的factory集合放到一起
 */
public final class  StaticModuleFactory 
{
    /**
     * The private constructor keeps the class from being instantiated; only its static fields are
     * meant to be used.
     */
    private StaticModuleFactory()
    {
    }
    
	// Lifecycle
	public static final LifecycleModule BASE_MODULE_LIFE_MODULE = new LifecycleModule();
	
	// Redis
	public static final BasicServiceConfModule BASIC_MODULE_REDIS_CONF = new BasicServiceConfModule() 
	{
		@Override protected void configure() 
		{
			// Redis server and client settings are both read from these two XML resources and
			// bound under the ServiceRedis annotation.
			bindXmlConfByAnnotation(ServiceRedis.class,
					"redis/redis-servers.xml",
					"redis/redis-client.xml");
		}
	};
	
	public static final BasicServiceModule BASIC_MODULE_REDIS_SERVICE = new BasicServiceModule()
	{
		@Override protected void configure()
		{
			// IRedis is bound under the same ServiceRedis annotation as the Redis configuration
			// above, and RedisServiceProvider supplies the instance.
			bindBasicService(ServiceRedis.class, IRedis.class, BasicServiceModuleProviders
					.RedisServiceProvider.class);
		}
	};
	
	// Channel
	public static final BasicChannelConfModule BASIC_MODULE_CHANNEL_CONF = new BasicChannelConfModule() 
	{
		@Override protected void configure() 
		{
			// Channel settings come from a single XML resource, bound under the ChannelsConfig
			// annotation.
			bindXmlConfByAnnotation(ChannelsConfig.class,
					"channels-config.xml");
		}
	};
	
	public static final BasicServiceModule BASIC_MODULE_CHANNEL_SERVICE = new BasicServiceModule()
	{
		@Override protected void configure()
		{
			// IChannel is bound under ChannelsConfig, matching the channel configuration module,
			// and ChannelServiceProvider supplies it.
			bindBasicService(ChannelsConfig.class, IChannel.class, BasicServiceModuleProviders
					.ChannelServiceProvider.class);
		}
	};
}
