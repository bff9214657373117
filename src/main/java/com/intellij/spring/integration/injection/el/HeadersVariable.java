/*
 * Defines the implicit headers EL variable, typed as java.util.Map in the host's resolve scope.
 * Its custom resolve step feeds every method of the resolved Map class, inherited ones included,
 * to the EL processor, so member access and completion on headers offer the Map methods.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.source.jsp.JspImplicitVariableImpl;
import com.intellij.psi.impl.source.jsp.el.impl.ELElementProcessor;
import com.intellij.psi.impl.source.jsp.el.impl.JspImplicitVariableWithCustomResolve;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.jsp.el.ELLiteralExpression;
import com.intellij.spring.integration.SpringIntegrationBundle;

import org.jetbrains.annotations.Nullable;

class HeadersVariable extends JspImplicitVariableImpl implements JspImplicitVariableWithCustomResolve {
    static final String PREDEFINED_VARIABLE_HEADERS = "headers";

    HeadersVariable(final PsiElement element) {
        super(element, PREDEFINED_VARIABLE_HEADERS,
                JavaPsiFacade.getInstance(element.getProject()).getElementFactory().createTypeByFQClassName("java.util.Map", element.getResolveScope()), null);
    }

    @Nullable
    public String getLocationString() {
        return SpringIntegrationBundle.message("el.location.name");
    }

    public boolean process(ELExpression element, ELElementProcessor processor) {
        // A literal expression gets no members, and the method returns false at once.
        if (element instanceof ELLiteralExpression) return false;

        // The cast holds because the constructor always builds a class type. resolve gives null
        // when java.util.Map can't be found in the scope (for example, with no JDK configured),
        // and then nothing is offered.
        final PsiClassType type = (PsiClassType)getType();
        final PsiClass mapPsiClass = type.resolve();
        if (mapPsiClass == null) return false;

        final PsiMethod[] methods = mapPsiClass.getAllMethods();
        for (PsiMethod method : methods) {
            // A false from the processor ends the walk early and is passed back to the caller.
            if (!processor.processMethod(method)) return false;
        }

        return true;
    }
}
