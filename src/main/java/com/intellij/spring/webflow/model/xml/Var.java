/*
 * Declares a flow variable element with a required name, used as its DOM name value, and a class
 * attribute, plus scope and bean attributes that apply only to Webflow 1.0 models.
 */
package com.intellij.spring.webflow.model.xml;

import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.webflow.model.ModelVersion;
import com.intellij.spring.webflow.model.WebflowVersion;
import com.intellij.spring.webflow.model.converters.WebflowVarBeanConverter;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.ExtendClass;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.NameValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface Var extends WebflowDomElement {
  @NotNull
  @Required
  @NameValue
  GenericAttributeValue<String> getName();

  /**
   * The getter is named getClazz but maps to the XML attribute class, which must extend
   * Serializable; enums, abstract classes and interfaces are rejected.
   */
  @NotNull
  @Attribute("class")
  @ExtendClass(value = CommonClassNames.JAVA_IO_SERIALIZABLE,
               instantiatable = false, allowEnum = false, allowAbstract = false, allowInterface = false)
  GenericAttributeValue<PsiType> getClazz();

  @ModelVersion(WebflowVersion.Webflow_1_0)
  @NotNull
  GenericAttributeValue<Scope> getScope();

  /**
   * WebflowVarBeanConverter turns the bean attribute text into a SpringBeanPointer.
   */
  @ModelVersion(WebflowVersion.Webflow_1_0)
  @Convert(WebflowVarBeanConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getBean();
}
