/*
 * Checks that the injector from Example.createInjector gives working Redis, channel and DAO
 * bindings by using each one against live servers. A key is set, read back and deleted on the
 * "cache" Redis resource. The "default" channel must exist. A user row is saved, read by id and
 * deleted.
 */
package com.my.comservice.guice.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.channel.IChannel;
import com.my.basicservcie.intergration.guice.annotation.ChannelsConfig;
import com.my.basicservcie.redis.IRedis;
import com.my.comservice.example.Example;
import com.my.comservice.example.User;
import com.my.dal.db.DaoFactory;
import com.my.dal.db.IDao;

import org.junit.Test;

public class ModuleFactoryTest
{
	@Test
	public void injectorHandsOutRedisChannelsAndDao()
	{
		Injector injector = Example.createInjector();
		// nanoTime makes the key, which is also the account below, unique to this run, so rows or
		// keys left by an earlier run cannot match.
		String key = "wiring_" + System.nanoTime();

		IRedis redis = Example.redisService(injector).getResource("cache");
		// The 60-second expiry removes the key even when an assert fails before the del is
		// reached.
		redis.set(key, "written", 60);
		assertEquals("written", redis.get(key));
		redis.del(key);

		assertNotNull(injector.getInstance(Key.get(new TypeLiteral<INameResourceService<IChannel>>() {},
				ChannelsConfig.class)).getResource("default"));

		IDao<User> dao = injector.getInstance(DaoFactory.class).getDao(User.class);
		User user = dao.save(new User("wiring", key, null));
		assertEquals(key, dao.get(user.getId(), User.class).getAccount());
		dao.delete(user);
	}
}
