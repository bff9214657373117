/*
 * Supplies the EL variables visible in a Spring Integration expression: the inherited Spring EL
 * variables plus two implicit ones, headers and payload. The injector stores one instance on each
 * injected attribute value, and getTopLevelElVariables answers either a full listing or a
 * single-name lookup. The payload variable's type comes from PayloadTypeProvider and is recomputed
 * each time the variable is created.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.jsp.ELImplicitVariable;
import com.intellij.psi.impl.source.jsp.JspImplicitVariableImpl;
import com.intellij.spring.el.contextProviders.SpringElContextProvider;
import com.intellij.spring.integration.SpringIntegrationBundle;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

public class SpringIntegrationELContextProvider extends SpringElContextProvider {

    private static final String PREDEFINED_VARIABLE_PAYLOAD = "payload";

    public SpringIntegrationELContextProvider(final PsiLanguageInjectionHost host) {
        super(host);
    }

    public Iterator<? extends PsiVariable> getTopLevelElVariables(@Nullable final String nameHint) {
        // With no hint, all variables are listed: the inherited ones from getAllVariables, with
        // headers and payload appended to that collection.
        if (nameHint == null) {
            final Collection<PsiVariable> vars = getAllVariables(myHost);
            vars.add(createHeadersVariable());
            vars.add(createPayloadVariable());
            return vars.iterator();
        }

        // A lookup by the name headers or payload returns only the implicit variable and never
        // reaches the inherited lookup.
        if (nameHint.equals(HeadersVariable.PREDEFINED_VARIABLE_HEADERS)) return Collections.<PsiVariable>singleton(createHeadersVariable()).iterator();

        if (nameHint.equals(PREDEFINED_VARIABLE_PAYLOAD)) return Collections.<PsiVariable>singleton(createPayloadVariable()).iterator();

        // Any other name goes to the superclass lookup against the same host.
        return super.getVariable(nameHint, myHost);
    }

    private ELImplicitVariable createHeadersVariable() {
        return new HeadersVariable(myHost);
    }

    private ELImplicitVariable createPayloadVariable() {
        // The payload variable is bound to the host's context element, and its type name is
        // resolved from that same element.
        return new JspImplicitVariableImpl(myHost.getContext(), PREDEFINED_VARIABLE_PAYLOAD, PayloadTypeProvider.resolvePayloadType(myHost.getContext()), null) {
            @Nullable
            public String getLocationString() {
                return SpringIntegrationBundle.message("el.location.name");
            }
        };
    }
}
