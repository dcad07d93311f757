package com.my.comservice.service.core.dataservice;

import com.my.mycommon.orm.IEntity;

import java.util.List;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;

/**
 * 数据服务,使用cache
 */
public interface IEntityDataService<T extends IEntity> 
{
	/**
	 * 添加对象到db,并更新到cache
	 * @param t
	 * @return
	 */
	T add(@Nonnull T t);
	
	/**
	 * 更新信息
	 * @param t
	 * @return
	 */
	boolean update(@Nonnull T t);
	
	/**
	 * 删除信息
	 * @param id
	 * @return
	 */
	boolean delete(@Nonnull long id);
	
	/**
	 * 根据id获取一个对象
	 * @param id
	 * @return
	 */
	T get(@Nonnegative Long id);
	
	/**
	 * 精准查找列表(忽略null的field/property)
	 * <p>排序ASC
	 * 
	 * @param t t中必须有分表的key(默认为id),否则无法实现分表
	 * @param page >=0
	 * @param pageSize < 1 表示不取出列表
	 * @return
	 */
	List<T> find(@Nonnull T t,
			Integer page, Integer pageSize);
	
	/**
	 * 依据T中的Id查找(subKey)
	 * 可用于db -> cache
	 * @param t
	 * @param subKey
	 * @return
	 */
	T getByIndex(T t,
			String subKey);
	
	/**
	 * delete cache
	 * @param t
	 */
	void delFromCache(T t);
	
	/**
	 * Class of T
	 * @return
	 */
	Class<T> getEntityClass();
}
