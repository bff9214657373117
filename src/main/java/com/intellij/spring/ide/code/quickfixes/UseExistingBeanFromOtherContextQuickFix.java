package com.intellij.spring.ide.code.quickfixes;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.facet.SpringFileSet;

import org.jetbrains.annotations.NotNull;

/**
 * Makes a bean of another context visible: the context of the file with the unresolved reference gets
 * the other context (the file set holding the bean) as a parent.
 */
public class UseExistingBeanFromOtherContextQuickFix implements LocalQuickFix {
  private final String myBeanId;
  private final String myFileName;
  private final SpringFileSet myFileSet;

  public UseExistingBeanFromOtherContextQuickFix(@NotNull String beanId, @NotNull PsiFile beanFile, @NotNull SpringFileSet fileSet) {
    myBeanId = beanId;
    myFileName = beanFile.getName();
    myFileSet = fileSet;
  }

  @NotNull
  @Override
  public String getName() {
    return SpringBundle.message("model.bean.use.from.other.context.quickfix", myBeanId, myFileSet.getName(), myFileName);
  }

  @NotNull
  @Override
  public String getFamilyName() {
    return SpringBundle.message("model.bean.use.from.other.context.quickfix.family.name");
  }

  /**
   * Adds the bean's file set to the parents of the file set of the reference's file; nothing when that
   * file belongs to no file set, or is the bean's own.
   */
  @Override
  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    PsiElement element = descriptor.getPsiElement();
    PsiFile file = element == null ? null : element.getContainingFile();
    if (file == null) return;
    SpringModel model = SpringManager.getInstance(project).getSpringModelByFile(file);
    SpringFileSet current = model == null ? null : model.getFileSet();
    if (current == null || current.equals(myFileSet)) return;
    current.getData().addDependency(myFileSet.getId());
  }
}
