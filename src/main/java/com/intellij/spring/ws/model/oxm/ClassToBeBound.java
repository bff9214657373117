package com.intellij.spring.ws.model.oxm;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * One class-to-be-bound element of a JAXB marshaller: a class the JAXB context is made for.
 */
public interface ClassToBeBound extends SpringWebServiceOxmDomElement {
  @Required
  @NotNull
  GenericAttributeValue<PsiClass> getName();
}
