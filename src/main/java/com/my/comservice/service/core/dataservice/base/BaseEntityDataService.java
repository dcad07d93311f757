package com.my.comservice.service.core.dataservice.base;

import com.google.common.base.Preconditions;
import com.my.basicservcie.redis.IRedis;
import com.my.basicservcie.redis.client.BaseShardedJedisPipeline;
import com.my.comservice.service.core.dataservice.IEntityDataService;
import com.my.comservice.utils.CacheUtils;
import com.my.dal.db.IDao;
import com.my.mycommon.annotation.ProbeClass;
import com.my.mycommon.annotation.ProbeMethod;
import com.my.mycommon.orm.IEntity;

import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基本服务内容包括DB和cache
 * @param <T>
 */
@ProbeClass
public abstract class BaseEntityDataService<T extends IEntity> implements IEntityDataService<T>
{
	// LOGER
	protected static final Logger LOGGER = LoggerFactory.getLogger (BaseEntityDataService.class);
		
	/**
	 * const keys-value 
	 * e.g. User: user <-> user -> sinaId...
	 * e.g. map: key <-> key -> value...
	 */
	protected final String cacheKey;
	
	/**
	 * cache 过期时间
	 */
	protected final int cacheTime;
	
	/** 
	 * 实体对象
	 */
	protected Class<T> entityClass;
	
	/** 
	 * 获取DAO
	 */
	protected abstract IDao<T> getDao();
	
	/**
	 * 获取插入到cache中的subKeys
	 * e.g. 获取uid的sina账号
	 * 	key = sinaId
	 * 	map.key <-> key -> value
	 */
	protected abstract String[] getSubKeys(T entity);
	
	protected abstract IRedis getCacheClient();
    
    /**
     * 实体对象的详细信息
     * @param cacheKey
     * @param cacheTime
     * @param entityType
     */
    public BaseEntityDataService(String cacheKey, int cacheTime,
    		Class<T> entityType) {
    	
    	this.cacheKey = cacheKey;
    	this.cacheTime = cacheTime;
        this.entityClass = entityType;
    }
    
    /**
     * 添加对象到数据库
     * @param t
     * @return
     */
    @ProbeMethod
    public T add(T t) 
    {
    	T savedEntity = getDao().save(t);
    	
    	// Cache only when the save returned an entity with a positive id; otherwise nothing is
    	// cached and null is returned.
    	if (null != savedEntity && savedEntity.getId() > 0)
        {
    		setToCache(t);
    		
    		return savedEntity;
        }
    	
    	return null;
    }
    
	/**
	 * 根据id读取对象信息
	 * @param id
	 * @return
	 */
	@ProbeMethod
	public T get(Long id) 
	{
		// Null or ids below 1 return null without touching cache or DB.
		if (id == null || id < 1)
		{
			return null;
		}
		
		// cache
		T t = getFromCache(id);
		if (t == null)
		{
			t = getDao().get(id, this.entityClass);
			// DB misses are not cached, so a repeated lookup of a missing id reaches the DB every
			// time.
			if (t != null && t.getId() > 0)
			{
				setToCache(t);
			}
		}
		
		return t;
	}
	
	/**
	 * 更新信息
	 * @param t
	 * @return
	 */
	@ProbeMethod
	public boolean update(T t)
	{
		boolean isSuccess = getDao().update(t);
		
		// 更新cache
		delFromCache(t);
		
		return isSuccess;
	}
	
	/**
	 * 删除
	 * @param t
	 * @return
	 */
	@ProbeMethod
	public boolean delete(T t) 
	{
		boolean isSuccess = getDao().delete(t);
		
		// Cache entries are removed only after the DB delete succeeded.
		if (isSuccess)
		{
	    	// 更新cache
			delFromCache(t);
		}
		
		return isSuccess;
	}
	
	/**
	 * 删除信息
	 * @param id
	 * @return
	 */
	@ProbeMethod
	public boolean delete(long id) 
	{
		final T t = this.get(id);
		if (t != null)
		{
			return this.delete(t);
		}
		
		return false;
	}
	
	protected void setToCache(T t)
	{
		IRedis cacheClient = getCacheClient();
    	// Without a cache client, writing to the cache is skipped.
    	if (cacheClient != null)
    	{
    		// Layout: the id key holds the entity, and each sub key holds that id key string, all
    		// with the same expiry.
    		String key = CacheUtils.genCacheKey(cacheKey, String.valueOf(t.getId()));
    		cacheClient.setObject(key, t, cacheTime);

            String[] subKeys = getSubKeys(t);
            if (subKeys != null)
            {
		            for (String subKey : subKeys)
	            	{
						cacheClient.set(subKey, key, cacheTime);
	            	}
            }
    	}
	}
	
	protected T getFromCache(long id)
	{
		// cache
		String key = CacheUtils.genCacheKey(cacheKey, String.valueOf(id));

		@SuppressWarnings("unchecked")
		T entity = (T) getCacheClient().getObject(key, cacheTime);
		if (entity != null)
		{
			LOGGER.debug("=== Cache bingo!!! =");
		}
		
		return entity;
	}
	
	protected T getFromCacheBySubKey(String subKey)
	{
		IRedis cacheClient = getCacheClient();
		
		// A sub key lookup takes two reads: sub key to id key, then id key to entity.
		String key = cacheClient.get(subKey);
		if (key != null)
		{
			@SuppressWarnings("unchecked")
			T entity = (T) cacheClient.getObject(key, cacheTime);
			
			return entity;
		}
		
		return null;
	}
    
	/**
	 * 精准查找列表(忽略null的field/property)
	 * <p>排序ASC
	 * 
	 * @param t t中必须有分表的key,否则无法实现分表
	 * @param page >=0
	 * @param pageSize < 1 表示不取出列表
	 * @return
	 */
	public List<T> find(@Nonnull T t,
			Integer page, Integer pageSize)
	{
		Integer from = null;
		Integer max = null;
		
		if (page != null && pageSize != null)
		{
			// Same paging as the DAO service: page 2, pageSize 10 gives offset 20, max 10.
			from = page*pageSize;
			max = pageSize;
		}
		
		return getDao().find(t, from, max);
	}
	
	/**
	 * 依据T中的Id查找(subKey) e.g. 通过userId的account
	 * 可用于db -> cache
	 *
	 * @param t
	 * @param subKey T中必须有分表主键,否则无法实现分表
	 * @return
	 */
	public T getByIndex(T t,
			String subKey)
	{
		// A cache hit returns at once and t is not consulted.
		T tt = getFromCacheBySubKey(subKey);
		if (tt != null)
		{
			// from cache
			return tt;
		}
		
		// from db
		try
		{
			// At most 100 rows are read. No match gives null; more than one match makes checkArgument
			// throw, and the catch below logs that or a DB failure and throws it on.
			List<T> ttlist = getDao().find(t, 0, 100);
			
			int size = ttlist.size();
			Preconditions.checkArgument(size < 2); // 精准查询只能有1个或者没有
			
			if (size < 1)
			{
				return null;
			}
			
			setToCache(ttlist.get(0));
			
			return ttlist.get(0);
			
		}catch (Exception e)
		{
			e.printStackTrace();
			
			LOGGER.error(e.getMessage());
			throw e;
		}
	}
	
	// 删除id-key及所有subKey
	public void delFromCache(final T t)
	{
		final String key = CacheUtils.genCacheKey(cacheKey, String.valueOf(t.getId()));
		String[] subKeys = getSubKeys(t);
		if (subKeys != null && subKeys.length > 0)
		{
			// With sub keys, the id key and all sub keys are deleted in one pipeline; otherwise a
			// single del removes the id key.
			getCacheClient().pipelined(new BaseShardedJedisPipeline("BaseEntityDataService_delFromCache") 
			{
				@Override
				public void execute()
				{
					// 删除id-key
					del(key);
					
					// 删除其他key
					for (String subKey : subKeys)
					{
						del(subKey);
					}
				}
			});

		}else
		{
			// 删除id-key
			getCacheClient().del(key);
		}
	}
    
    public Class<T> getEntityClass() {
        return this.entityClass;
    }
}
