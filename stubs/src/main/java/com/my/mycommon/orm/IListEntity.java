package com.my.mycommon.orm;

/**
 * Stand-in for the maker's list entity type: one row of an owner's list, pointing at a target.
 */
public interface IListEntity
{
	Long getId();

	long getOwnerId();

	long getTargetId();
}
