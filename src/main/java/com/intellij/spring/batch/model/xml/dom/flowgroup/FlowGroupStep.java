/*
 * Declares the DOM model of a step element within a flow group, typed as a Spring Batch Step bean,
 * with an id and a reference to the next step.
 */
package com.intellij.spring.batch.model.xml.dom.flowgroup;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;
import com.intellij.spring.batch.model.xml.dom.StepTarget;
import com.intellij.spring.batch.model.xml.dom.StepType;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.ParentScopeProvider;
import com.intellij.util.xml.Scope;
import com.intellij.util.xml.Stubbed;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.batch.core.Step")
@Presentation
public interface FlowGroupStep extends DomSpringBean, StepType, SpringBatchDomElement {

  /**
   * With ParentScopeProvider, id values are compared only among elements under the same parent,
   * not across the whole file.
   */
  @Scope(ParentScopeProvider.class)
  @NotNull
  GenericAttributeValue<String> getId();

  /**
   * Next step.
   */
  @Stubbed
  @NotNull
  GenericAttributeValue<StepTarget> getNext();
}
