/*
 * Models a bean-defining element that holds an access decision manager reference and a list of
 * nested protect children.
 */
package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface InterceptMethods extends SpringSecurityDomElement, DomSpringBean{

  /**
   * Beans from either AccessDecisionManager package resolve as valid targets.
   */
  @NotNull
  @RequiredBeanType({"org.springframework.security.AccessDecisionManager",
                      "org.springframework.security.access.AccessDecisionManager"})
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getAccessDecisionManagerRef();

  /**
   * Returns the protect children in document order, as an empty list rather than null when there
   * are none.
   */
  @NotNull
  List<Protect> getProtects();
}
