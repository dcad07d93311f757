package com.my.mycommon.utils;

import java.nio.ByteBuffer;

/**
 * Stand-in for the maker's binary helper: longs as 8 big-endian bytes.
 */
public final class BinUtil
{
	private BinUtil() {}

	public static void putLong(byte[] bytes, long value, int offset)
	{
		ByteBuffer.wrap(bytes).putLong(offset, value);
	}

	public static long getLong(byte[] bytes, int offset)
	{
		return ByteBuffer.wrap(bytes).getLong(offset);
	}
}
