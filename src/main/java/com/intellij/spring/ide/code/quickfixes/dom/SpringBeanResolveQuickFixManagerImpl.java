/*
 * Collects quick fixes for an unresolved bean reference by asking each registered provider in turn
 * and merging their results into one array.
 */
package com.intellij.spring.ide.code.quickfixes.dom;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.psi.PsiClassType;
import com.intellij.spring.ide.code.quickfixes.UseExistingBeanQuickFixProvider;
import com.intellij.spring.model.converters.fixes.bean.SpringBeanResolveQuickFixManager;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.SmartList;
import com.intellij.util.xml.ConvertContext;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SpringBeanResolveQuickFixManagerImpl extends SpringBeanResolveQuickFixManager {
  /**
   * The order of this array sets the order of the fixes in the returned array.
   */
  private static final SpringBeanResolveQuickFixProvider[] PROVIDERS = {
    new CustomNamespaceSpringBeanResolveQuickFixProvider(),
    new GenericSpringBeanResolveQuickFixProvider(),
    new ParseCustomBeanQuickFixProvider(),
    new UseExistingBeanQuickFixProvider()
  };

  @Override
  public LocalQuickFix[] getQuickFixes(ConvertContext context,
                                       @Nullable Beans beans,
                                       String beanId,
                                       List<PsiClassType> requiredClasses) {
    // Providers require a non-null beans element, so without one no provider is consulted and an
    // empty array is returned.
    if (beans == null) {
      return LocalQuickFix.EMPTY_ARRAY;
    }

    final List<LocalQuickFix> result = new SmartList<>();
    for (SpringBeanResolveQuickFixProvider provider : PROVIDERS) {
      // Fixes are appended in provider order; duplicates across providers are not filtered.
      result.addAll(provider.getQuickFixes(context, beans, beanId, requiredClasses));
    }
    return result.toArray(LocalQuickFix.EMPTY_ARRAY);
  }

}
