/*
 * Base class for the annotation-driven dependency generators. It narrows the inherited Spring bean
 * action to classes that qualify as annotated components and marks the action as not XML-based.
 * Subclasses supply the handler and the label.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.codeInsight.CodeInsightActionHandler;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.util.function.Supplier;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Internal
public abstract class GenerateAutowiredDependencyAction extends GenerateSpringBeanDependencyAction {

  GenerateAutowiredDependencyAction(CodeInsightActionHandler handler,
                                    @NotNull Supplier<@Nls(capitalization = Nls.Capitalization.Sentence) String> text) {
    super(handler, text);
  }

  @Override
  protected boolean acceptPsiClass(@NotNull PsiClass psiClass) {
    return SpringCommonUtils.isAnnotatedComponent(psiClass);
  }

  @Override
  protected boolean isXmlBasedAction() {
    return false;
  }
}
