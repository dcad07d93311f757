package com.my.mycommon.orm;

import java.io.Serializable;

/**
 * Stand-in for the maker's entity type: an entity with an id and the cache sub keys that
 * point at it. Serializable so that the cache can hold it.
 */
public interface IEntity extends Serializable
{
	Long getId();

	String[] getSubKeys();
}
