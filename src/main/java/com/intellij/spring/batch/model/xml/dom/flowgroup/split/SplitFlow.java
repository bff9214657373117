/*
 * Declares the DOM model of a flow nested in a split: a flow group that is also a bean with no
 * fixed type and may extend another flow.
 */
package com.intellij.spring.batch.model.xml.dom.flowgroup.split;

import com.intellij.spring.batch.model.xml.dom.Flow;
import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;
import com.intellij.spring.batch.model.xml.dom.flowgroup.FlowGroup;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface SplitFlow extends DomSpringBean, FlowGroup, SpringBatchDomElement {

  @Attribute("parent")
  @NotNull
  GenericAttributeValue<Flow> getParentFlow();
}
