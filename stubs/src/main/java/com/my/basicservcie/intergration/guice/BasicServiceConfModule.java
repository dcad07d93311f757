package com.my.basicservcie.intergration.guice;

import com.google.inject.AbstractModule;
import com.my.mycommon.utils.XmlConf;

import java.lang.annotation.Annotation;

import org.w3c.dom.Element;

/**
 * Stand-in for the maker's settings module: binds classpath XML settings files under an
 * annotation.
 */
public abstract class BasicServiceConfModule extends AbstractModule
{
	/**
	 * Binds the root elements of the files, as Element[], under the annotation.
	 */
	protected void bindXmlConfByAnnotation(Class<? extends Annotation> annotation, String... files)
	{
		bind(Element[].class).annotatedWith(annotation).toInstance(XmlConf.read(files));
	}
}
