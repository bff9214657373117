/*
 * Supplies Spring bean names, and the places they are declared, to a go-to-symbol search. Names
 * come from three sources: stereotype components and @Bean factory methods, both cached per module
 * until the UAST modification tracker changes, plus the bean-name keys of the XML beans file
 * index. addItems resolves a chosen name against the same two annotation sources and against local
 * XML models. Every lookup uses the module-with-libraries scope, and acceptModule limits the
 * search to modules where Spring is configured.
 */
package com.intellij.spring.ide.providers.navigation;

import com.intellij.jam.JamService;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.contexts.model.LocalXmlModel;
import com.intellij.spring.core.analysis.services.SpringAutoConfiguredModels;
import com.intellij.spring.core.analysis.services.models.index.SpringBeanIndexType;
import com.intellij.spring.core.analysis.services.models.index.SpringXmlBeansIndex;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.jam.SpringJamModel;
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.uast.UastModificationTracker;
import com.intellij.util.indexing.FileBasedIndex;
import com.intellij.util.xml.model.gotosymbol.GoToSymbolProvider;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

final class GotoSpringBeanProvider extends GoToSymbolProvider {

  @Override
  protected void addNames(@NotNull Module module, Set<String> result) {
    // Components without a bean name are skipped, so only named stereotypes reach the result set.
    getStereotypes(module)
      .map(SpringStereotypeElement::getBeanName)
      .filter(Objects::nonNull)
      .forEach(result::add);


    getFactoryBeans(module)
      .map(ContextJavaBean::getBeanName)
      .filter(Objects::nonNull)
      .forEach(result::add);

    // Index keys are pairs whose first part is the kind of entry and whose second is its text;
    // only bean-name entries with non-empty text are kept.
    FileBasedIndex.getInstance().processAllKeys(SpringXmlBeansIndex.NAME, name -> {
      if (name.first.equals(SpringBeanIndexType.BEAN_NAME) && StringUtil.isNotEmpty(name.second)) {
        result.add(name.second);
      }
      // Returning true keeps the index walking, so every key in scope is visited.
      return true;
    }, getSearchScope(module), null);
  }

  @Override
  protected void addItems(@NotNull Module module, String name, List<NavigationItem> result) {
    // Calling equals on the requested name means a component whose bean name is null never
    // matches.
    getStereotypes(module)
      .filter(jam -> name.equals(jam.getBeanName()))
      .forEach(jam -> result.add(new BaseNavigationItem(jam.getPsiElement(), name, SpringApiIcons.SpringJavaBean)));

    getFactoryBeans(module)
      .filter(jam -> name.equals(jam.getBeanName()))
      .forEach(jam -> result.add(new BaseNavigationItem(jam.getPsiElement(), name, SpringApiIcons.SpringJavaBean)));

    // XML beans are resolved through local XML models rather than the index used in addNames, so
    // each match yields a declaring element.
    SpringModelSearchParameters.BeanName searchCondition = SpringModelSearchParameters.byName(name);
    for (LocalXmlModel localModel : SpringAutoConfiguredModels.getLocalXmlModelCandidates(module, getSearchScope(module))) {
      localModel.processLocalBeansByName(searchCondition, pointer -> {
        PsiElement element = pointer.getPsiElement();
        // A pointer whose element can no longer be restored is skipped instead of adding an item
        // with no target.
        if (element != null) {
          result.add(new BaseNavigationItem(element, name, SpringApiIcons.SpringBean));
        }
        return true;
      });
    }
  }

  private static Stream<ContextJavaBean> getFactoryBeans(@NotNull Module module) {
    // The list is cached on the module and recomputed only after the UAST modification tracker
    // reports a change, so repeated searches reuse it.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      // Collects methods annotated with Spring's @Bean annotation in the module and its libraries.
      List<ContextJavaBean> jamMethodElements = JamService
        .getJamService(module.getProject()).getJamMethodElements(ContextJavaBean.BEAN_JAM_KEY, "org.springframework.context.annotation.Bean",
                                                                 getSearchScope(module));

      return new CachedValueProvider.Result<>(jamMethodElements, UastModificationTracker.getInstance(module.getProject()));
    }).stream();
  }

  private static Stream<SpringStereotypeElement> getStereotypes(@NotNull Module module) {
    Project project = module.getProject();
    // Cached the same way as the factory beans, keyed on the module and invalidated by the UAST
    // modification tracker.
    return CachedValuesManager.getManager(project).getCachedValue(module, () -> {
      List<SpringStereotypeElement> components = SpringJamModel.getModel(project).getStereotypeComponents(getSearchScope(module), module);
      return new CachedValueProvider.Result<>(components, UastModificationTracker.getInstance(project));
    }).stream();
  }

  @Override
  protected boolean acceptModule(Module module) {
    return SpringCommonUtils.isSpringConfigured(module);
  }

  @NotNull
  private static GlobalSearchScope getSearchScope(@NotNull Module module) {
    return module.getModuleWithLibrariesScope();
  }
}
