package com.my.basicservcie.intergration.guice;

/**
 * Stand-in for the maker's channel settings module; it binds settings files as its parent does.
 */
public abstract class BasicChannelConfModule extends BasicServiceConfModule
{
}
