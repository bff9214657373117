/*
 * Adds one mergeable Spring gutter marker per call at an identifier; the marker lists autowired
 * bean candidates in a popup. Callers pass a supplier rather than the beans themselves, and the
 * builder reads the beans only when it first needs the targets. getTargets then turns each bean
 * pointer into the PSI element used for navigation.
 */
package com.intellij.spring.ide.gutter;

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.gutter.SpringBeansPsiElementCellRenderer;
import com.intellij.spring.gutter.groups.SpringGutterIconBuilder;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the gutter marks that navigate to autowired beans.
 */
public final class NavigationGutterIconBuilderUtil {
  /**
   * Holds static helpers only and is never instantiated.
   */
  private NavigationGutterIconBuilderUtil() {
  }

  /**
   * Adds a mark at the identifier that navigates to the beans; they are computed when the mark
   * needs them.
   */
  public static void addAutowiredBeansGutterIcon(@NotNull Supplier<? extends Collection<? extends SpringBeanPointer<?>>> beans,
                                                 @NotNull Collection<? super RelatedItemLineMarkerInfo<?>> result,
                                                 @NotNull PsiElement identifier) {
    // Delegates to the overload with the default tooltip text for autowired dependencies.
    addAutowiredBeansGutterIcon(beans, result, identifier, SpringBundle.message("navigate.to.autowired.dependencies"));
  }

  /**
   * Adds a mark at the identifier with the tooltip that navigates to the beans; they are computed
   * when the mark needs them.
   */
  public static void addAutowiredBeansGutterIcon(@NotNull Supplier<? extends Collection<? extends SpringBeanPointer<?>>> beans,
                                                 @NotNull Collection<? super RelatedItemLineMarkerInfo<?>> result,
                                                 @NotNull PsiElement identifier,
                                                 @NotNull String tooltip) {
    SpringGutterIconBuilder<SpringBeanPointer<?>> builder =
      SpringGutterIconBuilder.createBuilder(SpringApiIcons.Gutter.ShowAutowiredDependencies, NavigationGutterIconBuilderUtil::getTargets, null);
    // The lazy value calls the supplier on first use, keeps the result, and copies it into a list.
    // Building the marker therefore does not compute the beans.
    NotNullLazyValue<List<SpringBeanPointer<?>>> targets = NotNullLazyValue.lazy(() -> new ArrayList<>(beans.get()));
    builder.setTargets(targets)
      .setPopupTitle(SpringBundle.message("spring.autowired.beans.popup.title"))
      .setEmptyPopupText(SpringBundle.message("gutter.navigate.no.matching.beans"))
      .setTooltipText(tooltip)
      .setTargetRenderer(SpringBeansPsiElementCellRenderer::new);
    // The marker is added to the caller's result collection; nothing is returned.
    result.add(builder.createSpringRelatedMergeableLineMarkerInfo(identifier));
  }

  @NotNull
  private static Collection<PsiElement> getTargets(@NotNull SpringBeanPointer<?> pointer) {
    // An invalid pointer, or one without a PSI element, gives an empty collection. Such a bean
    // then adds no navigation target instead of failing.
    List<PsiElement> targets = new ArrayList<>();
    if (pointer.isValid()) {
      PsiElement element = pointer.getPsiElement();
      if (element != null) targets.add(element);
    }
    return targets;
  }
}
