package com.intellij.spring.model.converters;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ResolvingConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves a method name written in a bean definition (an init, destroy or callback method) to a method
 * of the class that {@link #getPsiClass} finds for the value. Constructors and static methods never
 * match; subclasses narrow the accepted parameter lists.
 */
public abstract class SpringBeanMethodConverter extends ResolvingConverter<PsiMethod> {
  /** The class whose methods (its own and inherited ones) the value may name; null when it is unknown. */
  @Nullable
  protected abstract PsiClass getPsiClass(ConvertContext context);

  /** Whether a method with this parameter list may be named; by default only methods without parameters. */
  protected boolean checkParameterList(PsiMethod method) {
    return method.getParameterList().getParametersCount() == 0;
  }

  protected boolean checkModifiers(PsiMethod method) {
    return !method.isConstructor() && !method.hasModifierProperty(PsiModifier.STATIC);
  }

  private boolean isAccepted(PsiMethod method) {
    return checkModifiers(method) && checkParameterList(method);
  }

  @Override
  public PsiMethod fromString(@Nullable String s, ConvertContext context) {
    if (s == null || s.isBlank()) return null;
    PsiClass psiClass = getPsiClass(context);
    if (psiClass == null) return null;
    for (PsiMethod method : psiClass.findMethodsByName(s.trim(), true)) {
      if (isAccepted(method)) return method;
    }
    return null;
  }

  @Override
  public String toString(@Nullable PsiMethod method, ConvertContext context) {
    return method == null ? null : method.getName();
  }

  /** The accepted methods of the class, one for each name (the most derived one). */
  @NotNull
  @Override
  public Collection<? extends PsiMethod> getVariants(ConvertContext context) {
    PsiClass psiClass = getPsiClass(context);
    if (psiClass == null) return List.of();
    Map<String, PsiMethod> byName = new LinkedHashMap<>();
    for (PsiMethod method : psiClass.getAllMethods()) {
      if (isAccepted(method)) byName.putIfAbsent(method.getName(), method);
    }
    return new ArrayList<>(byName.values());
  }
}
