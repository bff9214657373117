/*
 * Decides which Spring injection-site variables get an "Autowired candidates" gutter marker, and
 * supplies that marker's group, title, tooltip and icons. The provider exposes one element, which
 * is shown only for fields and parameters. presentInstance delegates to a static check that other
 * code can call without an instance. A field qualifies when it carries an autowiring annotation; a
 * parameter qualifies when its method is an injection point and it is the first parameter on its
 * source line.
 */
package com.intellij.spring.elements.marker;

import com.gigaide.elements.ext.marker.AbstractSolution;
import com.gigaide.elements.service.config.ConfigGroup;
import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.marker.MarkerElement;
import com.gigaide.elements.service.marker.MarkerProvider;
import com.gigaide.elements.utils.Icons;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.inspections.autowired.AutowiredUtil;

import java.util.Arrays;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NavigateToAutowiredCandidatesLineMarkerProvider implements MarkerProvider {

    public static final String AUTOWIRED_CANDIDATES = "Autowired candidates";

    public Set<MarkerElement> getElements() {
        return Set.of(
                new NavigateToAutowiredCandidatesLineMarkerElement()
        );
    }

    public static class NavigateToAutowiredCandidatesLineMarkerElement extends AbstractSolution<PsiVariable> {

        public Class<PsiVariable> presentingClass() {
            return PsiVariable.class;
        }

        public Set<Class<? extends PsiVariable>> filterClass() {
            return Set.of(
                    PsiField.class,
                    PsiParameter.class
            );
        }

        @Override
        public boolean presentInstance(PsiVariable element) {
            return doPresentInstance(element);
        }

        /**
         * Null, local variables and other PsiVariable kinds match neither instanceof branch and
         * fall through to false.
         */
        public static boolean doPresentInstance(@Nullable PsiVariable psiVariable) {
            if (psiVariable instanceof PsiField psiField) {
                return AutowiredUtil.isAutowiredAnnotated(psiField);
            } else if (psiVariable instanceof PsiParameter psiParameter) {
                PsiMethod psiMethod = PsiTreeUtil.getParentOfType(psiParameter, PsiMethod.class);
                // A lambda or catch parameter inside the method body also finds this method as its
                // nearest PsiMethod ancestor, but it is not in the method's own parameter list, so
                // the contains check rejects it.
                if (psiMethod != null && Arrays.asList(psiMethod.getParameterList().getParameters()).contains(psiParameter)) {
                    if (AutowiredUtil.isInjectionPoint(psiMethod)) {
                        // only the first parameter on each line gets a marker
                        PsiParameter prevSibling = PsiTreeUtil.getPrevSiblingOfType(psiParameter, PsiParameter.class);
                        if (prevSibling == null) {
                            return true;
                        } else {
                            // Example: for m(A a, B b) on one line, b's previous sibling a has the
                            // same line number, so only a is marked; with b on the next line both
                            // are marked. With no document both sides are -1, so only the first
                            // parameter is marked.
                            return getLineNumber(prevSibling) != getLineNumber(psiParameter);
                        }
                    }
                }
            }

            return false;
        }

        /**
         * Returns the zero-based document line of the parameter's text offset, or -1 when the file
         * has no document.
         */
        public static int getLineNumber(@NotNull PsiParameter psiParameter) {
            Document document = PsiDocumentManager.getInstance(psiParameter.getProject()).getDocument(psiParameter.getContainingFile());
            if (document != null) {
                return document.getLineNumber(psiParameter.getTextOffset());
            }
            return -1;
        }

        @ConfigGroup
        public String group() {
            return "Solution";
        }

        @ConfigTitle
        public String title() {
            return AUTOWIRED_CANDIDATES;
        }

        public String tip() {
            return AUTOWIRED_CANDIDATES;
        }

        @ConfigIcon
        public Icon icon() {
            return Icons.ANY;
        }

        public Icon eIcon() {
            return Icons.BEAN;
        }

        public Icon eMulti() {
            return Icons.BEAN_M;
        }
    }
}
