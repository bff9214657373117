package com.intellij.spring.model.xml;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A bean declared by an element of a Spring XML file.
 */
public interface DomSpringBean extends CommonSpringBean, DomElement {
  /**
   * The id attribute, which names the bean.
   */
  @NotNull
  GenericAttributeValue<String> getId();

  /**
   * The fully qualified name of the bean's class; null when it cannot be told.
   */
  @Nullable
  String getClassName();

  /**
   * The class of the bean; null when it cannot be resolved.
   */
  @Nullable
  PsiClass getBeanClass();

  /**
   * Gives the bean the name, where the element kind can be named.
   */
  void setName(@NotNull String newName);
}
