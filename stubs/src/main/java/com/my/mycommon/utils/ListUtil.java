package com.my.mycommon.utils;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's list helper.
 */
public final class ListUtil
{
	private ListUtil() {}

	/**
	 * Maps each element into a new mutable list.
	 */
	public static <F, T> List<T> transform(List<F> list, Function<? super F, ? extends T> function)
	{
		return new ArrayList<T>(Lists.transform(list, function));
	}
}
