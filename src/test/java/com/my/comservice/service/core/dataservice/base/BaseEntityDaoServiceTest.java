/*
 * Takes one user through add, get, update, find and delete on UserDaoService against the DB. Each
 * step checks the result of the one before it.
 */
package com.my.comservice.service.core.dataservice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.my.comservice.example.Example;
import com.my.comservice.example.User;
import com.my.comservice.example.UserDaoService;
import com.my.comservice.service.core.constants.enums.UserGender;
import com.my.dal.db.DaoFactory;

import java.util.List;

import org.junit.Test;

public class BaseEntityDaoServiceTest
{
	@Test
	public void addGetUpdateFindDelete()
	{
		UserDaoService users = new UserDaoService(
				Example.createInjector().getInstance(DaoFactory.class).getDao(User.class));
		// A new account each run means the account probe below can match only this test's row.
		String account = "dao_" + System.nanoTime();
		User user = users.add(new User("dao", account, UserGender.MALE));
		assertEquals(account, users.get(user.getId()).getAccount());

		user.setName("renamed");
		assertTrue(users.update(user));
		assertEquals("renamed", users.get(user.getId()).getName());

		// The probe carries only the account, so this is page 0 with one row per page, and it must
		// hold the row just added.
		List<User> found = users.find(new User(null, account, null), 0, 1);
		assertEquals(1, found.size());
		assertEquals(user.getId(), found.get(0).getId());

		assertTrue(users.delete(user.getId()));
		assertNull(users.get(user.getId()));
		// A second delete of the same id gives false, since no row is left to remove.
		assertFalse(users.delete(user.getId()));
	}
}
