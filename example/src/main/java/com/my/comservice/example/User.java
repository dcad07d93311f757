/*
 * A user row and cache entity; besides its id, it exposes one secondary key, built from the
 * account, by which BaseEntityDataMgr.getByIndex finds it.
 */
package com.my.comservice.example;

import com.my.comservice.service.core.constants.enums.UserGender;
import com.my.comservice.utils.CacheUtils;
import com.my.mycommon.orm.IEntity;

/**
 * A user, cached by id and by its account's sub key.
 */
public class User implements IEntity
{
	private static final long serialVersionUID = 1L;

	/** Prefix of the account's sub key. */
	public static final String ACCOUNT_KEY = "user_account";

	private Long id;
	private String name;
	private String account;
	/** A UserGender code. */
	private Integer gender;

	public User()
	{
	}

	public User(String name, String account, UserGender gender)
	{
		this.name = name;
		this.account = account;
		// The gender is kept as its code; a null gender leaves the field null, so probes can leave
		// it unset.
		this.gender = gender == null ? null : gender.getCode();
	}

	@Override
	public String[] getSubKeys()
	{
		// Account "ann_5" gives "user_account_ann_5"; a null account gives "user_account_null",
		// since genCacheKey appends each part as a StringBuilder does.
		return new String[] {CacheUtils.genCacheKey(ACCOUNT_KEY, account)};
	}

	@Override
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public Integer getGender()
	{
		return gender;
	}

	public void setGender(Integer gender)
	{
		this.gender = gender;
	}

	@Override
	public String toString()
	{
		return "User[id=" + id + ", name=" + name + ", account=" + account + ", gender=" + gender + "]";
	}
}
