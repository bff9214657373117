/*
 * Implements the IDE Annotator hook, which is called per PSI element with a holder that collects
 * annotations; annotate checks whether the element is an XmlTag and, as written, records no
 * annotations.
 */
package com.intellij.spring.integration.annotators;

import com.intellij.javaee.model.xml.web.Servlet;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.NotNullFunction;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationGutterAnnotator implements Annotator {

  /**
   * Maps an XmlFile to a list holding that file, built with ContainerUtil.createMaybeSingletonList
   * and typed as a collection of PsiElement so it fits the declared NotNullFunction result.
   */
  private static final NotNullFunction<XmlFile, Collection<? extends PsiElement>> CONVERTER = new NotNullFunction<XmlFile, Collection<? extends PsiElement>>() {
    @Override
    @NotNull
    public Collection<? extends PsiElement> fun(final XmlFile pointer) {
      final List<? extends PsiElement> list = ContainerUtil.createMaybeSingletonList(pointer);
      return list;
    }
  };

  private static void annotateMessageDispatcherServlet(@NotNull Servlet servlet, @NotNull AnnotationHolder holder) {
  }

  public void annotate(@NotNull final PsiElement psiElement, @NotNull AnnotationHolder holder) {
    if (psiElement instanceof XmlTag) {
    }
  }

}
