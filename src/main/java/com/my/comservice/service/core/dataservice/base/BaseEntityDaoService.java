package com.my.comservice.service.core.dataservice.base;

import com.my.comservice.service.core.dataservice.IEntityDaoService;
import com.my.dal.db.IDao;
import com.my.mycommon.annotation.ProbeClass;
import com.my.mycommon.annotation.ProbeMethod;
import com.my.mycommon.orm.IEntity;

import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请使用DataService
 * @param <T>
 */
@ProbeClass
public abstract class BaseEntityDaoService<T extends IEntity> implements IEntityDaoService<T>
{
	// LOGER
	protected static final Logger LOGGER = LoggerFactory.getLogger (BaseEntityDaoService.class);
	
	/** 
	 * 实体对象
	 */
	protected Class<T> entityClass;
	
	/** 
	 * 获取DAO
	 */
	protected abstract IDao<T> getDao();
	
    /**
     * 实体对象的详细信息
     * @param entityType
     */
    public BaseEntityDaoService(Class<T> entityType) {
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
        return getDao().save(t);
    }
    
	/**
	 * 根据id读取对象信息
	 * @param id
	 * @return
	 */
    @ProbeMethod
	public T get(long id)
	{
		return getDao().get(id, this.getEntityClass());
	}
	
	/**
	 * 更新信息
	 * @param t
	 * @return
	 */
	@ProbeMethod
	public boolean update(T t)
	{
		return getDao().update(t);
	}
	
	/**
	 * 删除
	 * @param t
	 * @return
	 */
	@ProbeMethod
	public boolean delete (T t) 
	{
		return getDao().delete(t);
	}
	
	/**
	 * 删除信息
	 * @param id
	 * @return
	 */
	@ProbeMethod
	public boolean delete (long id) 
	{
		// The DAO deletes by entity, so the row is loaded first; an unknown id returns false
		// without calling the DAO delete.
		final T t = this.get(id);
		if (t != null)
		{
			return this.delete(t);
		}
		
		return false;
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
		
		// Paging applies only when both values are given; if either is null, from and max stay
		// null and the DAO gets no paging.
		if (page != null && pageSize != null)
		{
			// Zero-based page to row offset: page 2 with pageSize 10 gives from 20, max 10.
			from = page*pageSize;
			max = pageSize;
		}
		
		return getDao().find(t, from, max);
	}
    
    public Class<T> getEntityClass() {
        return this.entityClass;
    }
}
