/*
 * The common XML model for Spring Data repositories elements. It scans packages and adds a
 * named-queries location.
 */
package com.intellij.spring.data.model.repository;

import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScanBean;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface Repositories extends SpringBeansPackagesScanBean, SpringDataDomElement {

  /**
   * This value is read as plain text, with no converter to resolve it.
   */
  @NotNull
  GenericAttributeValue<String> getNamedQueriesLocation();

}
