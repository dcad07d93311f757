package com.my.basicservcie.intergration.guice.annotation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the maker's binding annotation of the Redis settings and service.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceRedis
{
}
