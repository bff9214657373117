package com.intellij.spring.model.xml.beans;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * A bean element: the bean of the class its class attribute names.
 */
public interface SpringBean extends DomSpringBean, SpringModelElement, Identified {
  @NotNull
  @Attribute("class")
  GenericAttributeValue<PsiClass> getClazz();
}
