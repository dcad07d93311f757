/*
 * Cache-backed entity service that gets its dependencies through the constructor and uses them to
 * fill the parent's abstract hooks: the given DAO, the entity's own subkeys, and a Redis client
 * looked up by name. The parent's reads, which check the cache before the DB, and its writes,
 * which clear the cache, then run on these.
 */
package com.my.comservice.service.core.dataservice.base;

import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.redis.IRedis;
import com.my.comservice.utils.CacheUtils;
import com.my.dal.db.IDao;
import com.my.mycommon.annotation.ProbeClass;
import com.my.mycommon.orm.IEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 实体类数据管理
 * @see BaseEntityDataService
 *
 * @param <T>
 */
@ProbeClass
public class BaseEntityDataMgr<T extends IEntity> extends BaseEntityDataService<T> 
{
	// LOGER
	protected static final Logger LOGGER = LoggerFactory.getLogger (BaseEntityDataMgr.class);
		
	protected INameResourceService<IRedis> _cacheService;
	protected String _cacheServiceName;
	protected IDao<T> _dao;
	
	/**
	 * 实体类数据管理
	 * @param cacheServiceName
	 * @param cacheKey
	 * @param cacheTime
	 * @param cacheService
	 * @param dao
	 * @param entityType
	 */
	public BaseEntityDataMgr(
			String cacheServiceName, String cacheKey, int cacheTime, 
			INameResourceService<IRedis> cacheService, IDao<T> dao, Class<T> entityType) 
	{
		// The parent keeps the key prefix, expiry and entity class, and the remaining arguments
		// stay here for the hooks below.
		super(cacheKey, cacheTime, entityType);
		_cacheServiceName = cacheServiceName;
		_cacheService = cacheService;
		_dao = dao;
	}

	@Override
	public IDao<T> getDao() 
	{
		return _dao;
	}

	@Override
	protected String[] getSubKeys(T entity) 
	{
		// The parent stores each subkey as a pointer to the id key and removes the subkeys on
		// update or delete.
		return entity.getSubKeys();
	}

	@Override
	protected IRedis getCacheClient() 
	{
		// The client is looked up through CacheUtils on every call, using the service and name
		// given at construction.
		return CacheUtils.getRedisCacheClient(_cacheService, _cacheServiceName);
	}
}
