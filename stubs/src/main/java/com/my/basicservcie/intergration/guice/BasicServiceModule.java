package com.my.basicservcie.intergration.guice;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.util.Types;
import com.my.basicservcie.INameResourceService;

import java.lang.annotation.Annotation;

/**
 * Stand-in for the maker's service module: binds a named resource service under an annotation.
 */
public abstract class BasicServiceModule extends AbstractModule
{
	/**
	 * Binds INameResourceService&lt;T&gt; under the annotation, as a singleton, to the provider.
	 */
	protected <T> void bindBasicService(Class<? extends Annotation> annotation, Class<T> type,
			Class<? extends Provider<INameResourceService<T>>> provider)
	{
		@SuppressWarnings("unchecked")
		Key<INameResourceService<T>> key = (Key<INameResourceService<T>>) Key.get(
				Types.newParameterizedType(INameResourceService.class, type), annotation);
		bind(key).toProvider(provider).in(Singleton.class);
	}
}
