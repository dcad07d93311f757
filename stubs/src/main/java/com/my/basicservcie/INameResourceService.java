package com.my.basicservcie;

/**
 * Stand-in for the maker's named resource service: gives the resource of a name from the
 * settings, or null where there is none.
 */
public interface INameResourceService<T>
{
	T getResource(String name);
}
