package com.my.comservice.utils;

import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.redis.IRedis;

/**
 * Cache key and cache client helpers.
 */
public final class CacheUtils 
{
	private CacheUtils() {}
	
	/**
	 * Joins the prefix and each part with '_', e.g. user_12.
	 * @param prefix
	 * @param parts
	 * @return
	 */
	public static String genCacheKey(String prefix, Object... parts)
	{
		StringBuilder key = new StringBuilder(prefix);
		for (Object part : parts)
		{
			key.append('_').append(part);
		}
		return key.toString();
	}
	
	/**
	 * The Redis client of that name, or null where there is none.
	 * @param cacheService
	 * @param name
	 * @return
	 */
	public static IRedis getRedisCacheClient(INameResourceService<IRedis> cacheService, String name)
	{
		return cacheService.getResource(name);
	}
}
