/*
 * Runs each part of the library once against live Redis and DB, printing every result. One
 * injector is made first, and every service comes from it or from its DaoFactory. Three blocks
 * follow: the cached user manager, the uncached DAO service, then the follow list. Each step reads
 * ids or list state left by the steps before it.
 */
package com.my.comservice.example;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;
import com.my.comservice.guice.factory.DBModuleFactory;
import com.my.comservice.guice.factory.StaticModuleFactory;
import com.my.comservice.service.core.constants.enums.ListAllStrategy;
import com.my.comservice.service.core.constants.enums.UserGender;
import com.my.comservice.service.core.dataservice.base.BaseEntityDataMgr;
import com.my.dal.db.DaoFactory;

/**
 * Wires the library and runs each of its jobs once, printing a line a step.
 */
public class Example
{
	/** Cache time of a user, in seconds. */
	private static final int USER_CACHE_TIME = 600;

	/**
	 * An injector from all seven module constants.
	 */
	public static Injector createInjector()
	{
		// Guice resolves bindings across all the modules together, so one module may use a binding
		// another makes; a missing binding fails here, not at first use.
		return Guice.createInjector(StaticModuleFactory.BASE_MODULE_LIFE_MODULE,
				StaticModuleFactory.BASIC_MODULE_REDIS_CONF, StaticModuleFactory.BASIC_MODULE_REDIS_SERVICE,
				StaticModuleFactory.BASIC_MODULE_CHANNEL_CONF, StaticModuleFactory.BASIC_MODULE_CHANNEL_SERVICE,
				DBModuleFactory.BASE_MODULE_DB_XML_CONF, DBModuleFactory.BASE_MODULE_DAL_SHARD);
	}

	/**
	 * The cache Redis service of the injector.
	 */
	public static INameResourceService<IRedis> redisService(Injector injector)
	{
		// The anonymous TypeLiteral keeps the generic argument IRedis, which a class literal would
		// erase; together with ServiceRedis it must match the bound key, or getInstance throws.
		return injector.getInstance(Key.get(new TypeLiteral<INameResourceService<IRedis>>() {}, ServiceRedis.class));
	}

	/**
	 * Users cached by id, "user_" + id, on the cache Redis service.
	 */
	public static BaseEntityDataMgr<User> userDataMgr(Injector injector)
	{
		// The Redis resource named "cache" holds the users, and the User DAO from the injector's
		// DaoFactory is the manager's database side.
		return new BaseEntityDataMgr<User>("cache", "user", USER_CACHE_TIME, redisService(injector),
				injector.getInstance(DaoFactory.class).getDao(User.class), User.class);
	}

	public static void main(String[] args)
	{
		Injector injector = createInjector();
		// Names, accounts and the follow list's owner are new each run.
		long run = System.currentTimeMillis();
		// Every user of this run shares this name, so the name-only find probe matches this run's
		// three users and none from an earlier run.
		String name = "example_" + run;

		BaseEntityDataMgr<User> users = userDataMgr(injector);
		User ann = users.add(new User(name, "ann_" + run, UserGender.FEMALE));
		print("cached add", ann);
		print("cached get", users.get(ann.getId()));
		User byAccount = new User(null, ann.getAccount(), null);
		// The probe holds only the account, so its one sub key equals ann's; for example, run 1000
		// gives "user_account_ann_1000".
		print("cached getByIndex", users.getByIndex(byAccount, byAccount.getSubKeys()[0]));
		ann.setGender(UserGender.NORMAL.getCode());
		print("cached update", users.update(ann));
		print("cached get", users.get(ann.getId()));
		users.add(new User(name, "bob_" + run, UserGender.MALE));
		users.add(new User(name, "cat_" + run, UserGender.FEMALE));
		// Page 0 with 2 per page: of ann, bob and cat in id order, it gives ann and bob.
		print("cached find page 0 of 2", users.find(new User(name, null, null), 0, 2));
		print("cached delete", users.delete(ann.getId()));
		print("cached get", users.get(ann.getId()));

		// This service goes straight to the DAO, so none of the steps in this block touch Redis.
		UserDaoService daoUsers = new UserDaoService(injector.getInstance(DaoFactory.class).getDao(User.class));
		User dan = daoUsers.add(new User(name, "dan_" + run, UserGender.MALE));
		print("db add", dan);
		print("db get", daoUsers.get(dan.getId()));
		dan.setName("dan");
		print("db update", daoUsers.update(dan));
		print("db find", daoUsers.find(new User(null, dan.getAccount(), null), null, null));
		print("db delete", daoUsers.delete(dan.getId()));

		FollowListService follows = injector.getInstance(FollowListService.class);
		for (long target = 1; target <= 8; target++)
		{
			follows.add(run, target);
		}
		print("list add 1..8, getCount", follows.getCount(run));
		print("list isExist 3", follows.isExist(run, 3));
		// The list runs from 8 down to 1, so pages of 3 give 8, 7, 6 first, then 5, 4, 3 after
		// cursor 6, and 8, 7, 6 again before cursor 5.
		print("list first page", follows.getListByCursor(run, 3, 0, 0));
		print("list next page after 6", follows.getListByCursor(run, 3, 0, 6));
		print("list previous page before 5", follows.getListByCursor(run, 3, 5, 0));
		print("list all, cursor by cursor", follows.getListAll(run, ListAllStrategy.CURSOR_BY_CURSOR, 3, 0));
		print("list all, all in one", follows.getListAll(run, ListAllStrategy.ALL_IN_ONE, 3, 0));
		// A delete of an item that is present gives true, and the count that follows drops from 8
		// to 7.
		print("list delete 8", follows.delete(run, 8));
		print("list getCount", follows.getCount(run));
	}

	private static void print(String step, Object value)
	{
		System.out.println(step + ": " + value);
	}
}
