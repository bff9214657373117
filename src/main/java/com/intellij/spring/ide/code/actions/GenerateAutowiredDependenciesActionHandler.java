/*
 * Handles a generate-dependencies request by finding the class that encloses the caret and
 * delegating generation for it. The injection style used is the one fixed when the handler is
 * constructed.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.codeInsight.CodeInsightActionHandler;
import com.intellij.microservices.jvm.inject.InjectionType;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.ide.code.generate.GenerateAutowiredDependenciesJvmKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UastUtils;

public class GenerateAutowiredDependenciesActionHandler implements CodeInsightActionHandler {

  private final InjectionType myType;

  public GenerateAutowiredDependenciesActionHandler(InjectionType type) {
    myType = type;
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile psiFile) {
    int offset = editor.getCaretModel().getOffset();
    PsiElement element = psiFile.findElementAt(offset);
    // If no PSI element lies at the caret offset, the action does nothing.
    if (element == null) return;

    // Walks up through UAST to the nearest enclosing class, so one generator can serve any
    // UAST-supported language.
    UClass uClass = UastUtils.findContaining(element, UClass.class);
    if (uClass == null) return;

    GenerateAutowiredDependenciesJvmKt.generateAutowiredDependenciesFor(uClass, myType);
  }

  @Override
  public boolean startInWriteAction() {
    // Returning false means the platform starts no write action before invoke, so any write access
    // must be taken inside the generation call.
    return false;
  }
}
