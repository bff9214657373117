/*
 * Links a payload root element name to its declaration among the child elements of the given
 * namespace in an XSD file, and offers all those child names for completion. The schema and
 * namespace are fixed at construction, while each call reads the child element map again from
 * XsdUtil.
 */
package com.intellij.spring.ws.converters;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.ws.util.XsdUtil;
import com.intellij.util.ArrayUtil;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PayloadRootReference extends PsiReferenceBase<PsiElement> {
  private final XmlFile myXmlFile;
  private final String myNamespace;

  public PayloadRootReference(PsiElement myElement, TextRange textRange, @NotNull XmlFile schema, @NotNull String namespace) {
    super(myElement, textRange);
    myXmlFile = schema;
    myNamespace = namespace;
  }

  public PsiElement resolve() {
    final Map<String, XsdUtil.XsdElement> children = XsdUtil.getChildrenElements(myXmlFile, myNamespace);
    // The value is trimmed before lookup, so whitespace around the name inside the text range
    // still matches.
    final XsdUtil.XsdElement element = children.get(getValue().trim());
    return element == null ? null : element.getDeclaration();
  }

  @NotNull
  public Object[] getVariants() {
    final Map<String,XsdUtil.XsdElement> variants = XsdUtil.getChildrenElements(myXmlFile, myNamespace);
    final Object[] objects = ArrayUtil.toObjectArray(variants.keySet());
    return objects;
  }

  /**
   * The reference is soft, so an unresolved name is not reported as an error.
   */
  public boolean isSoft() {
    return true;
  }

}
