/*
 * Bean that XmlSerializer fills from a document listing doc links under a "links" element.
 */
package com.intellij.spring.ide.code.actions.patterns.frameworks.util;

import com.intellij.util.xmlb.annotations.XCollection;

public class StandardBeansDocLinks {

	@XCollection(propertyElementName = "links")
	public StandardBeansDocLink[] myLinks;


	public StandardBeansDocLink[] getDocLinks() {
		return myLinks;
	}
}
