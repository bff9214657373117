/*
 * Limits related-item marker collection to projects that have the Spring library. Subclasses keep
 * the usual per-element marker logic from the base provider, and this override returns before it
 * runs when the library is absent.
 */
package com.intellij.spring.ide.gutter;

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringLibraryUtil;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A gutter annotator of Spring elements: it marks nothing in a project without the Spring library.
 */
public abstract class SpringAnnotatorBase extends RelatedItemLineMarkerProvider {
  @Override
  @SuppressWarnings("rawtypes")
  public void collectNavigationMarkers(@NotNull List<PsiElement> elements,
                                       @NotNull Collection<? super RelatedItemLineMarkerInfo> result,
                                       boolean forNavigation) {
    // The first element's project stands for the whole batch. An empty list returns before any
    // element is read.
    if (elements.isEmpty() || !SpringLibraryUtil.hasSpringLibrary(elements.get(0).getProject())) return;
    // Reached only when the library is present.
    super.collectNavigationMarkers(elements, result, forNavigation);
  }
}
