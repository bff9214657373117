/*
 * Supplies extra variables for EL expressions written inside a Payload annotation attribute on a
 * method. getContextVariables first checks through UAST that the expression's context sits under
 * one of the two Payload annotations, and then offers the enclosing method's parameters. When the
 * PSI annotation around it is also a Payload one, it adds a "return" variable typed as the
 * method's return type and an "args" variable whose resolution walks the same parameters. Anywhere
 * else the result is an empty list.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.light.LightVariableBuilder;
import com.intellij.psi.impl.source.jsp.el.impl.ELElementProcessor;
import com.intellij.psi.impl.source.jsp.el.impl.JspImplicitVariableWithCustomResolve;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.el.contextProviders.SpringElContextsExtension;
import com.intellij.util.containers.ContainerUtil;

import com.intellij.spring.SpringApiIcons;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastUtils;

public class SpringIntegrationELContextVariables extends SpringElContextsExtension {

  /**
   * Qualified names accepted as Payload annotations, one from the messaging package and one from
   * the integration package; isIntegrationAnnotation matches against this list.
   */
  private static final List<String> ANNOTATIONS =
    ContainerUtil.immutableList("org.springframework.messaging.handler.annotation.Payload",
                                "org.springframework.integration.annotation.Payload");

  @NotNull
  @Override
  public Collection<? extends PsiVariable> getContextVariables(@NotNull final PsiElement psiElement) {
    // Both the annotation check and the method lookup climb from the context rather than from the
    // element itself.
    final PsiElement context = psiElement.getContext();
    if (context == null || !isIntegrationAnnotation(context)) {
      return Collections.emptyList();
    }

    final Collection<PsiVariable> variables = ContainerUtil.newSmartList();
    final PsiMethod method = PsiTreeUtil.getParentOfType(context, PsiMethod.class);
    if (method != null) {
      // Parameters are offered under their own names, e.g. a method (String id, Order o) exposes
      // id and o to the expression.
      variables.addAll(Arrays.asList(method.getParameterList().getParameters()));

      final PsiAnnotation annotation = PsiTreeUtil.getParentOfType(context, PsiAnnotation.class);
      if (annotation != null) {
        addPayloadVariables(annotation, variables, method);
      }
    }
    return variables;
  }

  private static void addPayloadVariables(@NotNull final PsiAnnotation annotation,
                                          @NotNull final Collection<? super PsiVariable> variables,
                                          @NotNull final PsiMethod method) {
    if ("org.springframework.integration.annotation.Payload".equals(annotation.getQualifiedName()) ||
        "org.springframework.messaging.handler.annotation.Payload".equals(annotation.getQualifiedName())) {

      // A method with no return type or return type element, such as a constructor, gets neither
      // "return" nor "args"; its parameters stay in the list.
      final PsiType returnType = method.getReturnType();
      final PsiTypeElement returnTypeElement = method.getReturnTypeElement();
      if (returnType != null && returnTypeElement != null) {
        // The "return" variable is anchored on the return type element, which is where it points
        // back to in the source.
        final LightVariableBuilder payloadVariable = new LightVariableBuilder("return", returnType, returnTypeElement)
          .setBaseIcon(SpringApiIcons.Spring);
        variables.add(payloadVariable);

        variables.add(new ArgsImplicitVariable(method));
      }
    }
  }

  private static boolean isIntegrationAnnotation(@NotNull final PsiElement context) {
    final UElement element = UastContextKt.toUElement(context);
    if (element == null) {
      return false;
    }

    final UAnnotation annotation = UastUtils.getParentOfType(element, UAnnotation.class);
    return annotation != null && ANNOTATIONS.contains(annotation.getQualifiedName());
  }

  /**
   * Declared as a java.util.Map and anchored on the parameter list; its custom resolve hands the
   * method's parameters to the EL processor.
   */
  private static class ArgsImplicitVariable extends LightVariableBuilder implements JspImplicitVariableWithCustomResolve {
    private final PsiMethod myMethod;

    public ArgsImplicitVariable(PsiMethod method) {
      super("args", "java.util.Map", method.getParameterList());
      myMethod = method;

      setBaseIcon(SpringApiIcons.Spring);
    }

    @Override
    public boolean process(ELExpression element, ELElementProcessor processor) {
      // Parameters are read again on every call, so signature edits show without a new variable. A
      // false result from the processor ends the walk and is passed back to the caller.
      for (PsiVariable variable : myMethod.getParameterList().getParameters()) {
        if (!processor.processVariable(variable)) return false;
      }
      return true;
    }
  }
}
