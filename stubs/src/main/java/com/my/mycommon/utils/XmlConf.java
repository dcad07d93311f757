package com.my.mycommon.utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in helper shared by the other stand-ins: reads classpath XML settings files.
 */
public final class XmlConf
{
	private XmlConf() {}

	/**
	 * The root element of each classpath file, in the order given.
	 */
	public static Element[] read(String... files)
	{
		Element[] roots = new Element[files.length];
		for (int i = 0; i < files.length; i++)
		{
			try (InputStream in = XmlConf.class.getClassLoader().getResourceAsStream(files[i]))
			{
				roots[i] = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			}
			catch (Exception e)
			{
				throw new IllegalStateException("can't read " + files[i], e);
			}
		}
		return roots;
	}

	/**
	 * Every element with this tag under the given roots.
	 */
	public static List<Element> elements(Element[] roots, String tag)
	{
		List<Element> elements = new ArrayList<Element>();
		for (Element root : roots)
		{
			NodeList nodes = root.getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++)
			{
				elements.add((Element) nodes.item(i));
			}
		}
		return elements;
	}

	/**
	 * The first element with this tag whose attribute has the value, or null.
	 */
	public static Element find(Element[] roots, String tag, String attribute, String value)
	{
		for (Element element : elements(roots, tag))
		{
			if (element.getAttribute(attribute).equals(value))
			{
				return element;
			}
		}
		return null;
	}
}
