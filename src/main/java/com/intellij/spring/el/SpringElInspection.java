/*
 * Extends EL validation for SpEL. After the base check runs, a variable reference is reported as a
 * problem if it is not an ELReference, does not resolve, and covers a non-empty text range. The
 * inspection's short name is SpringElInspection.
 */
package com.intellij.spring.el;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.jsp.ELValidationInspection;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.jsp.el.impl.ELReference;
import com.intellij.psi.jsp.el.ELVariable;

import org.jetbrains.annotations.NotNull;

public class SpringElInspection extends ELValidationInspection {

  @Override
  protected void checkVariableReference(ELVariable variable, PsiReference ref, boolean isOnTheFly, ProblemsHolder holder) {
    super.checkVariableReference(variable, ref, isOnTheFly, holder);
    if (!(ref instanceof ELReference) && ref.resolve() == null && !variable.getTextRange().isEmpty()) {
      holder.registerProblem(ref);
    }
  }

  @NotNull
  public String getShortName() {
    return "SpringElInspection";
  }

}
