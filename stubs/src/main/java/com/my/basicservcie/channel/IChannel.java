package com.my.basicservcie.channel;

/**
 * Stand-in for the maker's channel type; nothing in this library calls a channel, so it has no
 * members.
 */
public interface IChannel
{
}
