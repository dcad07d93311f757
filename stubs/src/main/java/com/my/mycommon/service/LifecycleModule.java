package com.my.mycommon.service;

import com.google.inject.AbstractModule;

/**
 * Stand-in for the maker's lifecycle module: a plain Guice module that binds nothing.
 */
public class LifecycleModule extends AbstractModule
{
}
