/*
 * Injects Spring EL into attribute values of Spring Integration configuration and attaches a
 * context provider so that expressions can see headers and payload. Three static patterns select
 * the hosts: generic expression attributes on integration-namespace tags, entry values in the
 * parameterExpressions map of an ExpressionEvaluatingSqlParameterSourceFactory bean, and entry
 * values under a GemFire cache-entries element. performInjection registers the value text as one
 * Spring EL place and stores a SpringIntegrationELContextProvider on the host under the EL context
 * key.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.DomPatterns;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.XmlPatterns;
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

public class SpringIntegrationELInjector extends SpringIntegrationMultiHostInjectorBase {

    /**
     * The attribute name must be expression or end in -expression, excluding xpath-expression. The
     * tag two levels up must have a namespace beginning with the integration schema prefix and
     * must not be xpath-expression or xpath-transformer, so values that
     * SpringIntegrationXPathInjector handles don't also get EL. For example, payload-expression on
     * an integration tag matches, while expression on an xpath-transformer tag does not.
     */
    private static final ElementPattern<XmlAttributeValue> GENERIC_EXPRESSION_PATTERN =
            XmlPatterns.xmlAttributeValue().withLocalName(
                    StandardPatterns.or(
                            StandardPatterns.string().equalTo("expression"),
                            StandardPatterns.string().endsWith("-expression").andNot(StandardPatterns.string().equalTo("xpath-expression")))
            ).withSuperParent(2, XmlPatterns.xmlTag().withNamespace(StandardPatterns.string().startsWith("http://www.springframework.org/schema/integration"))
                    .withLocalName(StandardPatterns.not(StandardPatterns.string().oneOf("xpath-expression", "xpath-transformer"))));

    /**
     * Matches the value attribute of an entry when the DOM chain runs from the entry to a map,
     * then to a property named parameterExpressions, then to a bean whose class is the JDBC
     * parameter source factory.
     */
    private static final ElementPattern<XmlAttributeValue> JDBC_PARAM_EXPRESSION_PATTERN =
            XmlPatterns.xmlAttributeValue().withLocalName("value").withSuperParent(2, DomPatterns.<SpringEntry>tagWithDom("entry",
                    DomPatterns.domElement(SpringEntry.class).withParent(
                            DomPatterns.domElement(SpringMap.class).withParent(DomPatterns.domElement(SpringProperty.class).with(new PatternCondition<SpringProperty>(
                                    "parameterExpressionsSpringProperty") {
                                public boolean accepts(@NotNull SpringProperty property, ProcessingContext context) {
                                    // Comparing.equal treats a null property name as unequal, so
                                    // an unnamed property fails the match.
                                    return Comparing.equal("parameterExpressions", property.getPropertyName());
                                }
                            })
                                    .withParent(DomPatterns.domElement(DomSpringBean.class).with(new PatternCondition<DomSpringBean>("ofType") {
                                        public boolean accepts(@NotNull DomSpringBean bean, ProcessingContext context) {
                                            // A bean whose class doesn't resolve gives null and
                                            // fails; the check compares the exact fully qualified
                                            // name, so subclasses of the factory don't match.
                                            final PsiClass beanClass = bean.getBeanClass();
                                            return beanClass != null &&
                                                    "org.springframework.integration.jdbc.ExpressionEvaluatingSqlParameterSourceFactory"
                                                            .equals(beanClass.getQualifiedName());
                                        }
                                    }))))));

  /**
   * Any entry value whose DOM parent is CacheEntries matches, with no check on the type of the
   * enclosing bean.
   */
  private static final ElementPattern<XmlAttributeValue> GEMFIRE_EXPRESSION_PATTERN = XmlPatterns.xmlAttributeValue().withLocalName("value").withSuperParent(2, DomPatterns.<SpringEntry>tagWithDom("entry",
                    DomPatterns.domElement(SpringEntry.class).withParent(CacheEntries.class)));


    @Override
    public void performInjection(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement context) {
        if (GENERIC_EXPRESSION_PATTERN.accepts(context) ||
            JDBC_PARAM_EXPRESSION_PATTERN.accepts(context) ||
            GEMFIRE_EXPRESSION_PATTERN.accepts(context)) {
            final TextRange range = ElementManipulators.getValueTextRange(context);
            registrar.startInjecting(SpringELLanguage.INSTANCE).addPlace(null, null, (PsiLanguageInjectionHost)context, range).doneInjecting();
            // The provider is stored on the host after registration so that EL resolution in this
            // value sees headers and payload; each run replaces whatever provider was stored
            // earlier.
            context.putUserData(ELContextProvider.ourContextProviderKey, new SpringIntegrationELContextProvider((PsiLanguageInjectionHost)context));
        }
    }
}
