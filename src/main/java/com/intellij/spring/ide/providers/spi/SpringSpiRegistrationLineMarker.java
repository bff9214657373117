/*
 * Adds a Spring gutter marker to a class that is listed as a value in a factories registration
 * visible to its module. A first pass over the registered class-list values stops at the first
 * entry that matches the class. When that call reports false, a group marker is built whose
 * targets are gathered lazily by a second, full pass. That pass collects every property whose
 * value matches the class, and the marker navigates to those properties.
 */
package com.intellij.spring.ide.providers.spi;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.icons.AllIcons;
import com.intellij.lang.properties.IProperty;
import com.intellij.navigation.GotoRelatedItem;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.gutter.BeanClassLineMarker;
import com.intellij.spring.gutter.groups.SpringGutterIconBuilder;
import com.intellij.spring.spi.SpringSpiManager;
import com.intellij.ui.LayeredIcon;
import com.intellij.util.PairProcessor;
import com.intellij.util.SmartList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class SpringSpiRegistrationLineMarker implements BeanClassLineMarker {

  /**
   * The Spring gutter icon is layered with the "new" action icon to mark SPI registrations.
   */
  public static final Icon GUTTER_ICON = LayeredIcon.layeredIcon(() -> new Icon[]{SpringApiIcons.Gutter.Spring, AllIcons.Actions.New});

  @Override
  public void annotate(@NotNull PsiClass psiClass,
                       @NotNull PsiElement psiElement,
                       @NotNull Collection<? super LineMarkerInfo<?>> result) {
    annotateRelated(psiClass, psiElement, result);
  }

  static void annotateRelated(@NotNull PsiClass psiClass,
                              @NotNull PsiElement psiElement,
                              @NotNull Collection<? super RelatedItemLineMarkerInfo<?>> result) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
    if (module == null) return;
    final PsiManager psiManager = psiClass.getManager();
    // Returning false when the listed class is equivalent to this one stops processing at the
    // first match, following the PairProcessor convention.
    PairProcessor<IProperty, PsiClass> findFirstProcessor = (prop, cls) -> !psiManager.areElementsEquivalent(psiClass, cls);
    // The qualified name may be null for anonymous or local classes and is passed through
    // unchanged.
    String clazzName = psiClass.getQualifiedName();
    boolean foundEntry = SpringSpiManager.getInstance(module.getProject())
      .processClassesListValues(module, clazzName, false, findFirstProcessor);
    // The marker is built only when the first pass returns false, which is the outcome the
    // stopping processor produces.
    if (!foundEntry) {
      SpringGutterIconBuilder<IProperty> builder =
        SpringGutterIconBuilder.createBuilder(
          GUTTER_ICON,
          prop -> Collections.singleton(prop.getPsiElement()),
          prop -> GotoRelatedItem.createItems(Collections.singleton(prop.getPsiElement()), "spring.factories"));

      // Targets are computed only when the marker needs them, and this second pass is repeated
      // each time instead of reusing the first one.
      NotNullLazyValue<? extends Collection<IProperty>> targets = NotNullLazyValue.lazy(() -> {
        List<IProperty> mappedConfigKeys = new SmartList<>();
        PairProcessor<IProperty, PsiClass> processor = (prop, cls) -> {
          if (psiManager.areElementsEquivalent(psiClass, cls)) mappedConfigKeys.add(prop);
          // Returning true keeps processing, so every matching property is collected and not just
          // the first.
          return true;
        };
        SpringSpiManager.getInstance(module.getProject())
          .processClassesListValues(module, clazzName, false, processor);
        return mappedConfigKeys;
      });
      builder.setTargets(targets)
        .setPopupTitle(SpringBundle.message("SpringSpiRegistrationAnnotator.choose.registration"))
        .setTooltipText(SpringBundle.message("SpringSpiRegistrationAnnotator.tooltip"));

      result.add(builder.createSpringGroupLineMarkerInfo(psiElement));
    }
  }
}
