/*
 * Injects Spring EL into three kinds of XML attribute values in Spring Integration configuration
 * and attaches an EL context provider to each injected host. An element qualifies if it matches
 * any of three static patterns: generic expression attributes on Spring Integration tags, map
 * entry values inside the parameterExpressions property of the JDBC expression-evaluating
 * parameter source factory bean, and entry values under GemFire cache entries. After injection the
 * host carries a SpringIntegrationELContextProvider, so names in the expression resolve against
 * beans, message headers and payload.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.Comparing;
import com.intellij.patterns.DomElementPattern;
import com.intellij.patterns.DomPatterns;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.XmlPatterns;
import com.intellij.patterns.XmlTagPattern;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.impl.source.jsp.el.ELContextProvider;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.spring.el.SpringELLanguage;
import com.intellij.spring.integration.injection.SpringIntegrationMultiHostInjectorBase;
import com.intellij.spring.integration.model.xml.gemfire.CacheEntries;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.SpringEntry;
import com.intellij.spring.model.xml.beans.SpringMap;
import com.intellij.spring.model.xml.beans.SpringProperty;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationELInjector extends SpringIntegrationMultiHostInjectorBase{
  /**
   * Accepts an attribute named expression or ending in -expression, except xpath-expression, on a
   * tag whose namespace starts with the Spring Integration schema URI and whose local name is
   * neither xpath-expression nor xpath-transformer. These exclusions leave the XPath cases to the
   * XPath injector; for example payload-expression on an integration tag matches, while
   * xpath-expression on any tag does not.
   */
  private static final ElementPattern<XmlAttributeValue> GENERIC_EXPRESSION_PATTERN =
    XmlPatterns.xmlAttributeValue().withLocalName(StandardPatterns.or(StandardPatterns.string().equalTo("expression"),
                                                                      StandardPatterns.string().endsWith("-expression").andNot(StandardPatterns.string().equalTo("xpath-expression"))))
      .withSuperParent(2, XmlPatterns.xmlTag().withNamespace(StandardPatterns.string().startsWith("http://www.springframework.org/schema/integration")).
      withLocalName(StandardPatterns.not(StandardPatterns.string().oneOf("xpath-expression", "xpath-transformer"))));

  /**
   * Matches the value attribute of an entry by walking up the DOM: the entry sits inside a map,
   * the map inside a property named parameterExpressions, and that property inside a bean whose
   * class is the JDBC ExpressionEvaluatingSqlParameterSourceFactory. Every level must match, so
   * the same map in another property or another bean gets no injection.
   */
  private static final ElementPattern<XmlAttributeValue> JDBC_PARAM_EXPRESSION_PATTERN =
    XmlPatterns.xmlAttributeValue().withLocalName("value").withSuperParent(2,
                                                                           DomPatterns.withDom(DomPatterns.domElement(SpringEntry.class)
                                                                                                 .withParent(DomPatterns.domElement(SpringMap.class).withParent(DomPatterns.domElement(SpringProperty.class).with(new PatternCondition<SpringProperty>(
                                                                                                   "parameterExpressionsSpringProperty") {
                                                                                                   public boolean accepts(@NotNull SpringProperty springProperty,
                                                                                                                          ProcessingContext context) {
                                                                                                     // Comparing.equal tolerates a null property name,
                                                                                                     // which then simply fails the match.
                                                                                                     return Comparing.equal("parameterExpressions",
                                                                                                                            springProperty
                                                                                                                              .getPropertyName());
                                                                                                   }
                                                                                                 })
                                                                                                                                                      .withParent(DomPatterns.domElement(DomSpringBean.class).with(new PatternCondition<DomSpringBean>("ofType") {
                                                                                                                                                        public boolean accepts(@NotNull DomSpringBean springBean,
                                                                                                                                                            ProcessingContext context) {
                                                                                                                                                          final PsiClass aClass =
                                                                                                                                                            springBean
                                                                                                                                                              .getBeanClass();
                                                                                                                                                          // A bean whose class cannot be resolved has a null
                                                                                                                                                          // bean class and is rejected; otherwise the fully
                                                                                                                                                          // qualified name must match exactly, so subclasses
                                                                                                                                                          // of the factory are not matched.
                                                                                                                                                          return aClass !=
                                                                                                                                                                 null &&
                                                                                                                                                                 "org.springframework.integration.jdbc.ExpressionEvaluatingSqlParameterSourceFactory"
                                                                                                                                                                   .equals(
                                                                                                                                                                     aClass
                                                                                                                                                                       .getQualifiedName());
                                                                                                                                                        }
                                                                                                                                                      }))))));
  /**
   * Matches the value attribute of an entry whose parent DOM element is a GemFire CacheEntries
   * element.
   */
  private static final ElementPattern<XmlAttributeValue> GEMFIRE_EXPRESSION_PATTERN = XmlPatterns.xmlAttributeValue().withLocalName("value").withSuperParent(2, DomPatterns.withDom(DomPatterns.domElement(SpringEntry.class).withParent(CacheEntries.class)));

  @Override
  public void performInjection(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement context) {
    // The three patterns are checked in order with short-circuit evaluation; matching any one of
    // them is enough, and all three lead to the same injection.
    if (GENERIC_EXPRESSION_PATTERN.accepts(context) ||
        JDBC_PARAM_EXPRESSION_PATTERN.accepts(context) ||
        GEMFIRE_EXPRESSION_PATTERN.accepts(context)) {
      registrar.startInjecting(SpringELLanguage.INSTANCE)
        .addPlace(null, null, (PsiLanguageInjectionHost)context,
                  ElementManipulators.getValueTextRange(context))
        .doneInjecting();
      // The provider is stored on the host under the shared EL context key after registration, so
      // EL resolution inside the injected fragment uses this host's beans, headers and payload;
      // each run replaces any provider stored earlier on the same host.
      context.putUserData(ELContextProvider.ourContextProviderKey,
                          new SpringIntegrationELContextProvider((PsiLanguageInjectionHost)context));

    }

  }
}
