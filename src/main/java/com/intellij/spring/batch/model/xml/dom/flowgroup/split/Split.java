/*
 * Declares the DOM model of a split element: a bean that carries transitions and names a task
 * executor, a next step and the nested flows it holds.
 */
package com.intellij.spring.batch.model.xml.dom.flowgroup.split;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;
import com.intellij.spring.batch.model.xml.dom.StepTarget;
import com.intellij.spring.batch.model.xml.dom.transitions.TransitionsGroup;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Stubbed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Split")
public interface Split extends TransitionsGroup, DomSpringBean, SpringBatchDomElement {

  /**
   * SpringBeanResolveConverter resolves the attribute text to a bean pointer, and the required
   * type limits the expected beans to TaskExecutor.
   */
  @RequiredBeanType("org.springframework.core.task.TaskExecutor")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();

  /**
   * Next step.
   */
  @Stubbed
  @NotNull
  GenericAttributeValue<StepTarget> getNext();

  /**
   * Nested flow child elements in document order. Like next, they are kept in DOM stubs.
   */
  @Stubbed
  @NotNull
  List<SplitFlow> getFlows();
}
