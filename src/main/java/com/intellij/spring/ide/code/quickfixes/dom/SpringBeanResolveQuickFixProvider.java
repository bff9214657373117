/*
 * Contract for sources of quick fixes for an unresolved bean reference. Given the convert context,
 * a non-null beans element, an optional bean id and the required classes, an implementation
 * returns a non-null list of fixes, possibly empty.
 */
package com.intellij.spring.ide.code.quickfixes.dom;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.psi.PsiClassType;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.ConvertContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SpringBeanResolveQuickFixProvider {
  @NotNull
  List<LocalQuickFix> getQuickFixes(ConvertContext context,
                                    @NotNull Beans beans,
                                    @Nullable String beanId,
                                    List<PsiClassType> requiredClasses);
}
