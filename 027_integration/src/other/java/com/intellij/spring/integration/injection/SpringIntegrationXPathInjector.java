/*
 * Injects the XPath language into the value of an expression or xpath-expression attribute whose
 * grandparent tag is backed by an XpathExpression or XpathTransformer DOM element.
 * performInjection tests each candidate against one static pattern and, on a match, registers the
 * attribute's value text as a single XPath injection place.
 */
package com.intellij.spring.integration.injection;

import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.DomPatterns;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.XmlPatterns;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.integration.model.xml.xml.XpathExpression;
import com.intellij.spring.integration.model.xml.xml.XpathTransformer;

import org.intellij.lang.xpath.XPathFileType;
import org.jetbrains.annotations.NotNull;

public class SpringIntegrationXPathInjector extends SpringIntegrationMultiHostInjectorBase {

    /**
     * withSuperParent(2, ...) checks the tag two levels up (value, then attribute, then tag), and
     * tagWithDom requires both the tag name and the DOM class to match, so a same-named tag from
     * another schema is not picked up.
     */
    private static final ElementPattern<XmlAttributeValue> XPATH_EXPRESSION_PATTERN = XmlPatterns.xmlAttributeValue().withLocalName("expression", "xpath-expression")
            .withSuperParent(2, StandardPatterns.<XmlTag>or(DomPatterns.<XpathExpression>tagWithDom("xpath-expression", XpathExpression.class),
                    DomPatterns.<XpathTransformer>tagWithDom("xpath-transformer", XpathTransformer.class)));

    @Override
    public void performInjection(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement context) {
        if (XPATH_EXPRESSION_PATTERN.accepts(context)) {
            // The value text range covers only the text between the quotes, so the quotes are not
            // part of the injected XPath.
            final TextRange range = ElementManipulators.getValueTextRange(context);
            // The cast holds because the pattern only accepts XmlAttributeValue elements, which
            // the platform treats as injection hosts.
            registrar.startInjecting(XPathFileType.XPATH.getLanguage()).addPlace(null, null, (PsiLanguageInjectionHost)context, range).doneInjecting();
        }
    }
}
