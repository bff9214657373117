/*
 * Hands out one SpringMVCModel per web facet from a Promise kept in the facet's user data. store
 * attaches a promise that builds a SpringMVCModelImpl once the file sets arrive, clear removes it,
 * and get waits a bounded time for it. Before reading the promise, get requests the Spring facet's
 * model provider sets through a module-cached value that is dropped on any PSI change, so that
 * request runs at most once per modification count.
 */
package com.intellij.spring.web.mvc.model;

import com.intellij.javaee.web.WebUtil;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.SpringFileSetService;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;

public class SpringMVCModelServiceImpl extends SpringMVCModelService {
  private static final Key<Promise<SpringMVCModel>> KEY = Key.create("spring mvc model");

  private static final Logger LOG = Logger.getInstance(SpringMVCModelServiceImpl.class);

  @Override
  public SpringMVCModel getModel(PsiElement element) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(element);
    if (module == null) return null;

    final SpringFacet springFacet = SpringFacet.getInstance(module);
    if (springFacet == null) return null;

    WebFacet webFacet = WebUtil.getWebFacet(element);
    return webFacet == null ? null : getModel(webFacet, springFacet);
  }

  @Override
  public SpringMVCModel getModel(@NotNull WebFacet facet, @NotNull SpringFacet springFacet) {
    return get(facet, springFacet);
  }

  @Nullable
  private static SpringMVCModel get(final WebFacet webFacet, final SpringFacet springFacet) {
    final Project project = webFacet.getModule().getProject();
    // The cached string is never used; the computation exists only for its call to
    // getModelProviderSets.
    CachedValuesManager.getManager(project).getCachedValue(webFacet.getModule(), () -> {
      SpringFileSetService.getInstance().getModelProviderSets(springFacet);
      return CachedValueProvider.Result.create("SpringMVCModelDummy", PsiModificationTracker.MODIFICATION_COUNT);
    });

    final Promise<SpringMVCModel> modelPromise = webFacet.getUserData(KEY);
    // Without a stored promise there is no model yet and null is returned.
    if (modelPromise == null) return null;

    try {
      // Waits at most 10 seconds. Cancellation yields null silently, while any other exception is
      // logged as an error and also yields null.
      return modelPromise.blockingGet(10, TimeUnit.SECONDS);
    }
    catch (CancellationException ignored) {
    }
    catch (Exception e) {
      LOG.error("error getting SpringMVCModel", e);
    }
    return null;
  }

  public void prepareForNextTest(final WebFacet webFacet) {
    clear(webFacet);
    // Besides the promise, this also drops the module's cached request mappings.
    webFacet.getModule().putUserData(SpringMVCRequestMappingsCollector.REQUEST_MAPPINGS_CACHE, null);
  }

  public void clear(final WebFacet webFacet) {
    webFacet.putUserData(KEY, null);
  }

  public void store(final WebFacet webFacet, final Promise<List<SpringFileSet>> fileSetsInfo) {
    // Replaces any earlier promise. The model is built only when the file-set promise resolves.
    webFacet.putUserData(KEY, fileSetsInfo.then(info -> new SpringMVCModelImpl(webFacet, info)));
  }
}
