/*
 * A mergeable autowired-dependencies gutter mark for use while indexes are being updated. It shows
 * the usual icon and tooltip, but clicking it only shows the dumb-mode notice for bean declaration
 * navigation, using SpringDumbModeLineMarkers.
 */
package com.intellij.spring.ide.gutter;

import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo;
import com.intellij.openapi.project.DumbModeBlockedFunctionality;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.gutter.groups.SpringGutterIconBuilder;

import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

final class SpringDumbAutowiredLineMarkerInfo extends MergeableLineMarkerInfo<PsiElement> {

  SpringDumbAutowiredLineMarkerInfo(@NotNull PsiElement id) {
    // The mark spans the whole text range of the given element, and the same message serves as
    // both tooltip and accessible name.
    super(id,
          id.getTextRange(),
          SpringApiIcons.Gutter.ShowAutowiredDependencies,
          __ -> SpringBundle.message("navigate.to.autowired.dependencies"),
          SpringDumbModeLineMarkers.getDumbNavigationHandler(DumbModeBlockedFunctionality.GotoBeanDeclarations),
          SpringGutterIconBuilder.DEFAULT_GUTTER_ICON_ALIGNMENT,
          SpringBundle.messagePointer("navigate.to.autowired.dependencies"));
  }

  @Override
  public boolean canMergeWith(@NotNull MergeableLineMarkerInfo<?> info) {
    // Merges only with marks of this same class, and a merged group keeps the autowired icon.
    return info instanceof SpringDumbAutowiredLineMarkerInfo;
  }

  @Override
  public Icon getCommonIcon(@NotNull List<? extends MergeableLineMarkerInfo<?>> infos) {
    return SpringApiIcons.Gutter.ShowAutowiredDependencies;
  }
}
