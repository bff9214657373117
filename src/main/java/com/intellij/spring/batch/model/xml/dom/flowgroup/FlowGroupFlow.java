/*
 * Declares the DOM model of a flow element inside a flow group. It carries transitions, acts as a
 * Spring bean with no fixed bean type, and links to a parent flow and a next step.
 */
package com.intellij.spring.batch.model.xml.dom.flowgroup;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.batch.model.xml.dom.Flow;
import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;
import com.intellij.spring.batch.model.xml.dom.StepTarget;
import com.intellij.spring.batch.model.xml.dom.transitions.TransitionsGroup;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;
import com.intellij.util.xml.Stubbed;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Flow")
public interface FlowGroupFlow extends TransitionsGroup, DomSpringBean, SpringBatchDomElement {

  @Attribute("parent")
  @Required
  @NotNull
  GenericAttributeValue<Flow> getParentFlow();

  /**
   * Next step.
   */
  @Stubbed
  @NotNull
  GenericAttributeValue<StepTarget> getNext();
}
