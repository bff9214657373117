package com.intellij.spring.ide.code.actions;

import com.intellij.codeInsight.CodeInsightActionHandler;
import com.intellij.codeInsight.generation.actions.BaseGenerateAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UastUtils;

/**
 * A Generate action that adds dependencies to a bean: in an XML configuration to the bean tag at the
 * caret, else to the class at the caret when {@link #acceptPsiClass} accepts it.
 */
public abstract class GenerateSpringBeanDependencyAction extends BaseGenerateAction {
  protected GenerateSpringBeanDependencyAction(@NotNull CodeInsightActionHandler handler,
                                               @NotNull Supplier<@Nls(capitalization = Nls.Capitalization.Sentence) String> text) {
    super(handler);
    getTemplatePresentation().setText(text);
  }

  /**
   * Whether dependencies of the class may be generated; in XML any bean class may have them.
   */
  protected boolean acceptPsiClass(@NotNull PsiClass psiClass) {
    return true;
  }

  /**
   * Whether the action works on XML bean definitions rather than on annotated classes.
   */
  protected boolean isXmlBasedAction() {
    return true;
  }

  @Override
  protected boolean isValidForFile(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile psiFile) {
    PsiElement element = psiFile.findElementAt(editor.getCaretModel().getOffset());
    if (isXmlBasedAction()) {
      SpringBean springBean = getSpringBean(element);
      if (springBean == null) return false;
      PsiClass beanClass = springBean.getBeanClass();
      return beanClass != null && acceptPsiClass(beanClass);
    }
    if (psiFile instanceof XmlFile || element == null) return false;
    UClass uClass = UastUtils.findContaining(element, UClass.class);
    return uClass != null && !uClass.getJavaPsi().isInterface() && acceptPsiClass(uClass.getJavaPsi());
  }

  /**
   * The bean tag of an XML configuration around the element; null outside of one.
   */
  @Nullable
  static SpringBean getSpringBean(@Nullable PsiElement element) {
    if (element == null || !(element.getContainingFile() instanceof XmlFile)) return null;
    XmlTag tag = PsiTreeUtil.getParentOfType(element, XmlTag.class, false);
    while (tag != null) {
      DomElement domElement = DomManager.getDomManager(element.getProject()).getDomElement(tag);
      if (domElement instanceof SpringBean springBean) return springBean;
      tag = PsiTreeUtil.getParentOfType(tag, XmlTag.class, true);
    }
    return null;
  }
}
