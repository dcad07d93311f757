/*
 * Tests BaseEntityDataMgr against Redis and the DB by going around it: the raw DAO deletes rows
 * behind the manager's back, so a result shows whether an answer came from the cache or the DB.
 * The DAO and manager are built once for the class and shared by every test. JUnit makes a new
 * instance per test, so each test gets its own name from nanoTime.
 */
package com.my.comservice.service.core.dataservice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.my.comservice.example.Example;
import com.my.comservice.example.User;
import com.my.comservice.service.core.constants.enums.UserGender;
import com.my.dal.db.DaoFactory;
import com.my.dal.db.IDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class BaseEntityDataMgrTest
{
	private static IDao<User> dao;
	private static BaseEntityDataMgr<User> users;
	private final String name = "mgr_" + System.nanoTime();

	@BeforeClass
	public static void wire()
	{
		Injector injector = Example.createInjector();
		dao = injector.getInstance(DaoFactory.class).getDao(User.class);
		users = Example.userDataMgr(injector);
	}

	@Test
	public void getReadsThroughTheCache()
	{
		User user = users.add(new User(name, name, UserGender.MALE));
		// Removed behind the cache's back: get still finds the cached entity until it leaves the cache.
		dao.delete(user);
		assertEquals(name, users.get(user.getId()).getAccount());
		// delFromCache drops the cached copy, so get has to fall to the DB, where the row is
		// already gone.
		users.delFromCache(user);
		assertNull(users.get(user.getId()));
	}

	@Test
	public void updateAndDeleteReachRowAndCache()
	{
		User user = users.add(new User(name, name, UserGender.MALE));
		// This get fills the cache before the update, so the next get checks that update replaced
		// the cached copy instead of leaving it stale.
		users.get(user.getId());
		user.setName("renamed");
		assertTrue(users.update(user));
		assertEquals("renamed", users.get(user.getId()).getName());
		assertTrue(users.delete(user.getId()));
		// Reading through the raw DAO checks the row itself, which a get through the manager could
		// answer from the cache.
		assertNull(dao.get(user.getId(), User.class));
		assertNull(users.get(user.getId()));
	}

	@Test
	public void getByIndexFindsBySubKeyInDbThenCache()
	{
		User user = users.add(new User(name, name, UserGender.FEMALE));
		User probe = new User(null, name, null);
		// Clearing the cache first makes getByIndex read the DB.
		users.delFromCache(user);
		assertEquals(user.getId(), users.getByIndex(probe, probe.getSubKeys()[0]).getId());
		// The DB read put it back in the cache.
		dao.delete(user);
		assertEquals(user.getId(), users.getByIndex(probe, probe.getSubKeys()[0]).getId());
		users.delFromCache(user);

		// Two rows for one account fail, and are not taken for no row.
		users.add(new User(name, name, null));
		// Clearing the cache after the second add leaves getByIndex to read the DB, which now
		// holds two rows for the account.
		users.delFromCache(users.add(new User(name, name, null)));
		assertThrows(IllegalArgumentException.class, () -> users.getByIndex(probe, probe.getSubKeys()[0]));
	}

	@Test
	public void getOfNoIdGivesNull()
	{
		assertNull(users.get(null));
		assertNull(users.get(0L));
	}

	@Test
	public void findPagesFromZero()
	{
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < 5; i++)
		{
			ids.add(users.add(new User(name, name + "_" + i, null)).getId());
		}
		List<Long> found = new ArrayList<Long>();
		// Page 1 with 2 per page covers rows 2 and 3 counted from 0, the third and fourth of the
		// five added, so the first argument is a page number, not a row offset.
		for (User user : users.find(new User(name, null, null), 1, 2))
		{
			found.add(user.getId());
		}
		assertEquals(Arrays.asList(ids.get(2), ids.get(3)), found);
	}
}
