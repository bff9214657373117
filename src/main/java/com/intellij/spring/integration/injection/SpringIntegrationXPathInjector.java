/*
 * Injects the XPath language into the expression attributes of Spring Integration XPath expression
 * and XPath transformer elements. When the static pattern matches a candidate element, the whole
 * attribute value is registered as one XPath fragment, without its quotes.
 */
package com.intellij.spring.integration.injection;

import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.patterns.DomPatterns;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.XmlPatterns;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.spring.integration.model.xml.xml.XpathExpression;
import com.intellij.spring.integration.model.xml.xml.XpathTransformer;

import org.intellij.lang.xpath.XPathFileType;
import org.jetbrains.annotations.NotNull;

public class SpringIntegrationXPathInjector extends SpringIntegrationMultiHostInjectorBase {
  /**
   * Matches the value of an attribute named expression or xpath-expression whose grandparent, the
   * tag that owns the attribute, maps to an XpathExpression or XpathTransformer DOM element; level
   * 2 steps over the attribute itself.
   */
  private static final ElementPattern<XmlAttributeValue> XPATH_EXPRESSION_PATTERN = XmlPatterns.xmlAttributeValue().withLocalName("expression", "xpath-expression").withSuperParent(2,
                                                                                                                                                                                   DomPatterns.withDom(
                                                                                                                                                                                     StandardPatterns.or(
                                                                                                                                                                                       DomPatterns.domElement(XpathExpression.class),
                                                                                                                                                                                       DomPatterns.domElement(XpathTransformer.class))));

  @Override
  public void performInjection(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement context) {
    // getValueTextRange limits the injected range to the text between the quotes, so for
    // xpath-expression="/order/id" only /order/id is parsed as XPath.
    if (XPATH_EXPRESSION_PATTERN.accepts(context)) {
      registrar.startInjecting(XPathFileType.XPATH.getLanguage())
        .addPlace(null, null, (PsiLanguageInjectionHost)context, ElementManipulators.getValueTextRange(context))
        .doneInjecting();
    }
  }
}
