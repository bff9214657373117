/*
 * A gutter mark that the platform's marker merging folds together with other marks of this class
 * on the same line, showing one common Spring icon for them.
 */
package com.intellij.spring.gutter.groups;

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler;
import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringApiIcons;

import java.util.List;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Spring gutter mark that merges with the other Spring group marks of its line into one Spring
 * icon.
 */
public class SpringGroupMergeableLineMarkerInfo extends MergeableLineMarkerInfo<PsiElement> {
  public SpringGroupMergeableLineMarkerInfo(@NotNull PsiElement element,
                                            @NotNull TextRange range,
                                            @NotNull Icon icon,
                                            @Nullable Function<? super PsiElement, String> tooltipProvider,
                                            @Nullable GutterIconNavigationHandler<PsiElement> navigationHandler) {
    // Alignment is the shared Spring default, and the final supplier gives the tooltip text for
    // this element, or null when no tooltip provider is given.
    super(element, range, icon, tooltipProvider, navigationHandler, SpringGutterIconBuilder.DEFAULT_GUTTER_ICON_ALIGNMENT,
          () -> tooltipProvider == null ? null : tooltipProvider.apply(element));
  }

  @Override
  public boolean canMergeWith(@NotNull MergeableLineMarkerInfo<?> info) {
    // Only marks of this class or its subclasses merge with it, so marks of other types on the
    // line stay separate.
    return info instanceof SpringGroupMergeableLineMarkerInfo;
  }

  @Override
  public Icon getCommonIcon(@NotNull List<? extends MergeableLineMarkerInfo<?>> infos) {
    // The merged icon is always the Spring gutter icon, whatever the icons of the merged marks
    // are.
    return SpringApiIcons.Gutter.Spring;
  }
}
