/*
 * DOM model of the jibx-marshaller element, a Spring bean of the JiBX marshaller class, exposing
 * its target class and binding name.
 */
package com.intellij.spring.ws.model.oxm;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.oxm.jibx.JibxMarshaller")
public abstract class JibxMarshaller extends DomSpringBeanImpl implements SpringWebServiceOxmDomElement {

  @Required
  @NotNull
  public abstract GenericAttributeValue<PsiClass> getTargetClass();

  @NotNull
  public abstract GenericAttributeValue<String> getBindingName();
}
