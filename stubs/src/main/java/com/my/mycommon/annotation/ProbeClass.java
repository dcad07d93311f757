package com.my.mycommon.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the maker's monitoring marker on a class; the monitoring it feeds is not rebuilt.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProbeClass
{
}
