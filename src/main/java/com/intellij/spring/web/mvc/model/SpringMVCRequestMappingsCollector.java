/*
 * Builds the request mappings of a module from the Spring models it was given. It first gathers
 * the classes of every bean carrying the controller annotation, directly or through a
 * meta-annotation, across all the models. It then adds each URL mapping of those classes.
 * collect() caches the result on the module and recomputes it after any PSI change.
 */
package com.intellij.spring.web.mvc.model;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.mvc.mapping.UrlMappingElement;
import com.intellij.spring.mvc.services.SpringMvcUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Collects the request mappings of the controller beans of a web application's Spring contexts. The result is kept on
 * the module until the PSI changes (or the cache is dropped through {@link #REQUEST_MAPPINGS_CACHE}).
 */
public class SpringMVCRequestMappingsCollector {
  /**
   * The cached value is stored on the module under this key, so it is shared by all collectors
   * built for the same module.
   */
  public static final Key<CachedValue<SpringMVCRequestMappings>> REQUEST_MAPPINGS_CACHE = Key.create("SpringMVCRequestMappings");

  private final Module myModule;
  private final Collection<SpringModel> myModels;

  public SpringMVCRequestMappingsCollector(@NotNull Module module, @NotNull Collection<SpringModel> models) {
    myModule = module;
    myModels = models;
  }

  @NotNull
  public SpringMVCRequestMappings collect() {
    // Because the value depends on the global PSI modification count, any PSI change invalidates
    // it. The models of whichever collector computes first supply the cached value.
    return CachedValuesManager.getManager(myModule.getProject()).getCachedValue(myModule, REQUEST_MAPPINGS_CACHE, () ->
      CachedValueProvider.Result.create(compute(), PsiModificationTracker.MODIFICATION_COUNT), false);
  }

  @NotNull
  private SpringMVCRequestMappings compute() {
    SpringMVCRequestMappings mappings = new SpringMVCRequestMappings();
    // A linked set ensures that a class defined as a bean in several contexts is scanned only
    // once, in first-seen order.
    Set<PsiClass> controllers = new LinkedHashSet<>();
    for (SpringModel model : myModels) {
      for (SpringBeanPointer<?> pointer : model.getAllCommonBeans()) {
        PsiClass beanClass = pointer.getBeanClass();
        // Meta-annotation matching also accepts annotations that are themselves annotated with the
        // controller annotation, such as @RestController.
        if (beanClass != null && MetaAnnotationUtil.isMetaAnnotated(beanClass, List.of(SpringMvcUtils.CONTROLLER))) {
          controllers.add(beanClass);
        }
      }
    }
    for (PsiClass controller : controllers) {
      for (UrlMappingElement element : SpringMvcUtils.getUrlMappings(controller)) {
        PsiElement target = element.getNavigationTarget();
        String url = UrlMappingElement.getPathPresentation(element);
        // Mappings without a navigation target or a path text are dropped rather than added with a
        // null key.
        if (target == null || url == null) continue;
        // The pointer lambda captures the target element itself, so it returns that same element
        // instead of re-resolving it.
        mappings.add(url, new SpringMVCRequestMappings.Mapping(() -> target, element.getMethod()));
      }
    }
    return mappings;
  }
}
