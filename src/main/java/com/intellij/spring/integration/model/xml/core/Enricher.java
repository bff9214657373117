/*
 * Models the enricher element; all of its attributes and children come from EnricherType.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Enricher")
public interface Enricher extends EnricherType {
}
