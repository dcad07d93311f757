/*
 * Contract for lists that hold long item ids under a long list id, with membership changes, counts
 * and cursor-based paging over the ids.
 */
package com.my.comservice.service.core.dataservice;

import java.util.List;

/**
 * List (per Entity <- lists)
 */
public interface IListDataService<T> 
{
	T add(T item);
	T add(long listId, long itemId);
	boolean isExist(long listId, long itemId);
	boolean delete(long listId, long itemId);
	int getCount(long listId);
	List<Long> getListByCursor(long listId, int limit, long preCursor, long nextCursor);
}
