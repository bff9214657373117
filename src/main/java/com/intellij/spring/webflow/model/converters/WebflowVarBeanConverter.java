package com.intellij.spring.webflow.model.converters;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.webflow.model.xml.Var;
import com.intellij.util.xml.ConvertContext;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves the bean of a flow variable ({@code <var bean="...">}, Web Flow 1.0) in the Spring
 * model. When the variable names its class, only beans of that class are offered.
 */
public class WebflowVarBeanConverter extends SpringBeanResolveConverter {
  @Override
  @NotNull
  public Collection<SpringBeanPointer<?>> getVariants(@NotNull ConvertContext context) {
    final Collection<SpringBeanPointer<?>> variants = super.getVariants(context);
    final Var var = context.getInvocationElement().getParentOfType(Var.class, false);
    if (var == null) return variants;
    final PsiType varType = var.getClazz().getValue();
    final PsiClass varClass = varType instanceof PsiClassType classType ? classType.resolve() : null;
    final String className = varClass == null ? null : varClass.getQualifiedName();
    if (className == null) return variants;
    return variants.stream().filter(pointer -> isOfRequiredType(pointer, List.of(className))).toList();
  }
}
