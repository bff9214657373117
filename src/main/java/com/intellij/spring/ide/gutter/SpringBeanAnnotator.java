package com.intellij.spring.ide.gutter;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.SpringLibraryUtil;
import com.intellij.spring.core.analysis.services.SpringAutowireUtil;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.gutter.BeanClassLineMarker;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UastUtils;

/**
 * Gutter marks of Spring bean classes (stereotype components and classes of XML beans): each
 * registered {@link BeanClassLineMarker} adds its marks at the class's name.
 */
public final class SpringBeanAnnotator extends LineMarkerProviderDescriptor {
  @Override
  public String getId() {
    return "SpringBeanAnnotator";
  }

  @Override
  public String getName() {
    return SpringBundle.message("spring.core.bean.annotator.name");
  }

  @Override
  public Icon getIcon() {
    return SpringApiIcons.Gutter.Spring;
  }

  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(PsiElement element) {
    return null;
  }

  @Override
  public void collectSlowLineMarkers(@NotNull List<? extends PsiElement> elements, @NotNull Collection<? super LineMarkerInfo<?>> result) {
    if (elements.isEmpty() || !SpringLibraryUtil.hasSpringLibrary(elements.get(0).getProject())) return;
    for (PsiElement element : elements) {
      // Only the name identifier of a class is annotated, so each class is seen once.
      UElement parent = UastUtils.getUParentForIdentifier(element);
      if (!(parent instanceof UClass uClass)) continue;
      PsiClass psiClass = uClass.getJavaPsi();
      // Classes declared beans (by a stereotype annotation, or by an XML bean of their class) get
      // the marks; other candidates are left to annotators of their own.
      if (!SpringCommonUtils.isSpringBeanCandidateClass(psiClass)) continue;
      if (!looksLikeStereotypeBean(psiClass) && !SpringAutowireUtil.isXmlMappedBean(psiClass)) continue;
      for (BeanClassLineMarker marker : BeanClassLineMarker.EP_NAME.getExtensionList()) {
        marker.annotate(psiClass, element, result);
      }
    }
  }

  /**
   * Whether the class is declared a bean by a stereotype annotation (@Component or one annotated
   * with it, such as @Service or @Configuration).
   */
  public static boolean looksLikeStereotypeBean(@Nullable PsiClass psiClass) {
    return SpringCommonUtils.isStereotypeComponentOrMeta(psiClass);
  }
}
