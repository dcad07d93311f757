package com.my.comservice.service.core.dataservice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.my.comservice.example.Example;
import com.my.comservice.example.Follow;
import com.my.comservice.example.FollowListService;
import com.my.comservice.service.core.constants.enums.ListAllStrategy;
import com.my.comservice.service.core.dataservice.base.BaseListDataService.ListDataConfig;
import com.my.comservice.utils.CacheUtils;
import com.my.dal.db.IListDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class BaseListDataServiceTest
{
	private static final int HOT = FollowListService.HOT_CACHE_SIZE;
	private static FollowListService follows;
	private static long lastOwner = System.currentTimeMillis() * 10;

	@BeforeClass
	public static void wire()
	{
		follows = Example.createInjector().getInstance(FollowListService.class);
	}

	/** A new owner that follows 1 to count, added in that order. */
	private static long ownerFollowing(int count)
	{
		long owner = ++lastOwner;
		for (long target = 1; target <= count; target++)
		{
			follows.add(owner, target);
		}
		return owner;
	}

	/** count down to 1, the order of a list of 1 to count. */
	private static List<Long> descending(int count)
	{
		List<Long> ids = new ArrayList<Long>();
		for (long id = count; id > 0; id--)
		{
			ids.add(id);
		}
		return ids;
	}

	@Test
	public void pagesRunFromCacheIntoDbAndBack()
	{
		// Pages of 2 over 12 ids, 5 of them hot: next pages come from the cache, from cache and DB,
		// then from the DB; previous pages from the DB, then from the cache.
		int total = HOT + 7;
		long owner = ownerFollowing(total);
		assertTrue(follows.getListByCursor(owner, 0, 0, 0).isEmpty());

		List<Long> forward = new ArrayList<Long>();
		List<Long> page = follows.getListByCursor(owner, 2, 0, 0);
		List<Long> last = page;
		for (int i = 0; i < total && !page.isEmpty(); i++)
		{
			forward.addAll(page);
			last = page;
			page = follows.getListByCursor(owner, 2, 0, page.get(page.size() - 1));
		}
		assertEquals(descending(total), forward);

		List<Long> backward = new ArrayList<Long>(last);
		page = follows.getListByCursor(owner, 2, last.get(0), 0);
		for (int i = 0; i < total && !page.isEmpty(); i++)
		{
			backward.addAll(0, page);
			page = follows.getListByCursor(owner, 2, page.get(0), 0);
		}
		assertEquals(descending(total), backward);
	}

	@Test
	public void countAndExistFollowAddAndDelete()
	{
		// The hot cache holds the largest HOT ids; 1 and 2 are in the DB alone.
		int total = HOT + 2;
		long owner = ownerFollowing(total);
		assertEquals(total, follows.getCount(owner));
		assertTrue(follows.isExist(owner, total));
		assertTrue(follows.isExist(owner, 1));
		assertFalse(follows.isExist(owner, total + 1));
		try (Jedis jedis = new Jedis("localhost", 6379))
		{
			// Adds keep the hot cache for its day, not for the 10 minutes of a cursor page.
			assertTrue(jedis.ttl(CacheUtils.genCacheKey("follow_hot", owner)) > 600);
		}

		assertTrue(follows.delete(owner, total));
		assertFalse(follows.delete(owner, total));
		assertEquals(total - 1, follows.getCount(owner));
		assertFalse(follows.isExist(owner, total));
	}

	@Test
	public void getListAllGivesTheWholeListEitherWay()
	{
		int total = HOT + 3;
		long owner = ownerFollowing(total);
		assertEquals(descending(total), follows.getListAll(owner, ListAllStrategy.CURSOR_BY_CURSOR, 3, total));
		assertEquals(descending(total), follows.getListAll(owner, ListAllStrategy.ALL_IN_ONE, 3, total));
	}

	@Test
	public void configMustBeGivenWithNames()
	{
		assertThrows(IllegalArgumentException.class, () -> new BaseListDataService<Follow>(null)
		{
			@Override
			protected IListDao<Follow> getDao()
			{
				return null;
			}

			@Override
			public Follow add(long listId, long itemId)
			{
				return null;
			}
		});
		assertThrows(IllegalArgumentException.class,
				() -> new ListDataConfig("cache", "", "cache", "count", "cache", "cursor"));
	}
}
