package com.my.comservice.example;

import com.google.inject.Inject;
import com.my.comservice.service.core.dataservice.base.BaseListDataService;
import com.my.dal.db.DaoFactory;
import com.my.dal.db.IListDao;

/**
 * Each user's follow list, with its hot, cursor and count caches on the cache Redis service.
 * Make it with the injector, which injects the Redis service.
 */
public class FollowListService extends BaseListDataService<Follow>
{
	/** Kept small, so that a list of a few items runs past the hot cache into the DB. */
	public static final int HOT_CACHE_SIZE = 5;

	private final IListDao<Follow> dao;

	@Inject
	public FollowListService(DaoFactory daoFactory)
	{
		super(config());
		this.dao = daoFactory.getListDao(Follow.class);
	}

	private static ListDataConfig config()
	{
		ListDataConfig config = new ListDataConfig("cache", "follow_hot", "cache", "follow_count",
				"cache", "follow_cursor");
		config.setHotCacheSetSize(HOT_CACHE_SIZE);
		return config;
	}

	@Override
	protected IListDao<Follow> getDao()
	{
		return dao;
	}

	@Override
	public Follow add(long listId, long itemId)
	{
		Follow follow = new Follow();
		follow.setOwnerId(listId);
		follow.setTargetId(itemId);
		return add(follow);
	}
}
