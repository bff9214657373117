package com.intellij.spring.gutter.groups;

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.navigation.NavigationGutterIconBuilder;
import com.intellij.navigation.GotoRelatedItem;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiElement;
import com.intellij.util.NotNullFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the Spring gutter marks: a mark that navigates to targets computed when they are needed,
 * and offers them to "go to related" as well.
 */
public class SpringGutterIconBuilder<T> extends NavigationGutterIconBuilder<T> {
  /**
   * Where Spring gutter icons sit.
   */
  public static final GutterIconRenderer.Alignment DEFAULT_GUTTER_ICON_ALIGNMENT = GutterIconRenderer.Alignment.LEFT;

  @Nullable private final NotNullFunction<? super T, ? extends Collection<? extends GotoRelatedItem>> myGotoRelatedItemProvider;
  @Nullable private NotNullLazyValue<? extends Collection<? extends T>> myLazyTargets;
  @NotNull private Collection<? extends T> myTargets = List.of();
  @Nullable private Supplier<?> myTargetRenderer;

  protected SpringGutterIconBuilder(@NotNull Icon icon,
                                    @NotNull NotNullFunction<? super T, ? extends Collection<? extends PsiElement>> converter,
                                    @Nullable NotNullFunction<? super T, ? extends Collection<? extends GotoRelatedItem>> gotoRelatedItemProvider) {
    super(icon, converter);
    myGotoRelatedItemProvider = gotoRelatedItemProvider;
  }

  /**
   * A builder whose targets are converted to the elements to navigate to, and (with a provider) to
   * the items of "go to related".
   */
  @NotNull
  public static <T> SpringGutterIconBuilder<T> createBuilder(@NotNull Icon icon,
                                                             @NotNull NotNullFunction<? super T, ? extends Collection<? extends PsiElement>> converter,
                                                             @Nullable NotNullFunction<? super T, ? extends Collection<? extends GotoRelatedItem>> gotoRelatedItemProvider) {
    return new SpringGutterIconBuilder<>(icon, converter, gotoRelatedItemProvider);
  }

  /**
   * Targets computed only when the mark is made.
   */
  @NotNull
  public SpringGutterIconBuilder<T> setTargets(@NotNull NotNullLazyValue<? extends Collection<? extends T>> targets) {
    myLazyTargets = targets;
    return this;
  }

  @Override
  @NotNull
  public SpringGutterIconBuilder<T> setTargets(@NotNull Collection<? extends T> targets) {
    myLazyTargets = null;
    myTargets = targets;
    super.setTargets(targets);
    return this;
  }

  @Override
  @NotNull
  public SpringGutterIconBuilder<T> setPopupTitle(@NotNull String popupTitle) {
    super.setPopupTitle(popupTitle);
    return this;
  }

  @Override
  @NotNull
  public SpringGutterIconBuilder<T> setEmptyPopupText(@NotNull String emptyText) {
    super.setEmptyPopupText(emptyText);
    return this;
  }

  @Override
  @NotNull
  public SpringGutterIconBuilder<T> setTooltipText(@NotNull String tooltipText) {
    super.setTooltipText(tooltipText);
    return this;
  }

  /**
   * What makes the renderer of the targets in the navigation popup.
   */
  @NotNull
  public SpringGutterIconBuilder<T> setTargetRenderer(@NotNull Supplier<?> targetRenderer) {
    myTargetRenderer = targetRenderer;
    return this;
  }

  @Nullable
  public Supplier<?> getTargetRenderer() {
    return myTargetRenderer;
  }

  @Override
  public List<PsiElement> getNavigationTargets() {
    if (myLazyTargets != null) super.setTargets(myLazyTargets.getValue());
    return super.getNavigationTargets();
  }

  /**
   * The items of "go to related" for the targets; none without a provider.
   */
  @NotNull
  public List<GotoRelatedItem> getGotoRelatedItems() {
    List<GotoRelatedItem> items = new ArrayList<>();
    if (myGotoRelatedItemProvider == null) return items;
    Collection<? extends T> targets = myLazyTargets != null ? myLazyTargets.getValue() : myTargets;
    for (T target : targets) {
      if (target != null) items.addAll(myGotoRelatedItemProvider.fun(target));
    }
    return items;
  }

  /**
   * A mark on the element that can be merged with the other Spring marks of its line.
   */
  @NotNull
  public RelatedItemLineMarkerInfo<PsiElement> createSpringRelatedMergeableLineMarkerInfo(@NotNull PsiElement element) {
    return createLineMarkerInfo(element);
  }

  /**
   * A mark on the element that joins the group of Spring marks of its line.
   */
  @NotNull
  public RelatedItemLineMarkerInfo<PsiElement> createSpringGroupLineMarkerInfo(@NotNull PsiElement element) {
    return createLineMarkerInfo(element);
  }

  /**
   * Builds a mark whose click is handled by the given handler instead of a navigation popup.
   */
  public static final class CustomNavigationHandlerBuilder<T> extends SpringGutterIconBuilder<T> {
    @NotNull private final GutterIconNavigationHandler<PsiElement> myNavigationHandler;

    private CustomNavigationHandlerBuilder(@NotNull Icon icon, @NotNull String tooltip, @NotNull GutterIconNavigationHandler<PsiElement> handler,
                                           @Nullable NotNullFunction<? super T, ? extends Collection<? extends GotoRelatedItem>> gotoRelatedItemProvider) {
      super(icon, target -> target instanceof PsiElement element ? List.of(element) : List.of(), gotoRelatedItemProvider);
      myNavigationHandler = handler;
      setTooltipText(tooltip);
    }

    @NotNull
    public static <T> CustomNavigationHandlerBuilder<T> createBuilder(@NotNull Icon icon, @NotNull String tooltip,
                                                                      @NotNull GutterIconNavigationHandler<PsiElement> handler,
                                                                      @Nullable NotNullFunction<? super T, ? extends Collection<? extends GotoRelatedItem>> gotoRelatedItemProvider) {
      return new CustomNavigationHandlerBuilder<>(icon, tooltip, handler, gotoRelatedItemProvider);
    }

    @NotNull
    public GutterIconNavigationHandler<PsiElement> getNavigationHandler() {
      return myNavigationHandler;
    }
  }
}
