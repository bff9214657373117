/*
 * Builds and caches, per module, the set of Spring models and one combined model over them,
 * storing each result as a cached value on the module under its own key. getAllModels starts from
 * getAllModelsWithoutDependencies (empty here), adds one combined model per non-empty searcher
 * result and, when the base set is empty, fallback models from local stereotype classes and from
 * external stereotype annotations. It then links models whose file sets depend on each other.
 * Cached results are invalidated by the outer model trackers plus the configs of every related
 * local model. getSpringModelsByFile resolves the models that apply to one file, for the local
 * context only.
 */
package com.intellij.spring.impl;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.SpringAutodetectedModelsSearcher;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.SpringManager;
import com.intellij.spring.SpringModificationTrackersManager;
import com.intellij.spring.contexts.chooser.SpringContextDescriptor;
import com.intellij.spring.contexts.chooser.SpringContextDescriptorManager;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.SpringLocalModelUtils;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.impl.AnnotationSpringModelImpl;
import com.intellij.spring.contexts.model.impl.CombinedSpringModelImpl;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.model.jam.SpringJamModel;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.profiles.SpringProfilesService;
import com.intellij.spring.search.SpringGlobalSearchScopes;
import com.intellij.spring.util.CommonUtil;
import com.intellij.spring.util.SpringModelManagerUtil;
import com.intellij.util.ArrayUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringModelManager extends SpringManager {
  private static final Logger LOG = Logger.getInstance(SpringModelManager.class);
  /**
   * Taken once from the project in the constructor; getAllModelsWithoutDependencies instead looks
   * the manager up again from the module's project.
   */
  private final CachedValuesManager cachedValuesManager;
  /**
   * Each key holds at most one cached value per module, kept in that module's user data.
   */
  private static final Key<CachedValue<SpringModel>> COMBINED_MODEL_KEY = Key.create("COMBINED_MODEL_KEY");
  private static final Key<CachedValue<Set<SpringModel>>> ALL_MODELS_WITH_DEPENDENCIES_KEY = Key.create("ALL_MODELS_WITH_DEPENDENCIES_KEY");
  private static final Key<CachedValue<Set<SpringModel>>> ALL_MODELS_WITHOUT_DEPENDENCIES_KEY = Key.create("ALL_MODELS_WITHOUT_DEPENDENCIES_KEY");


  @SuppressWarnings("UnusedDeclaration")
  public SpringModelManager(@NotNull Project project) {
    cachedValuesManager = CachedValuesManager.getManager(project);
  }

  /**
   * Returns a model combining all models of the provided module.
   *
   * @param module module
   */
  @Override
  @NotNull
  public SpringModel getCombinedModel(@NotNull Module module) {
    return cachedValuesManager.getCachedValue(module, COMBINED_MODEL_KEY, () -> {
      // Reuses the cached getAllModels set, and its dependencies are derived the same way, so the
      // combined model is rebuilt whenever that set could change.
      Set<SpringModel> allSpringModels = getAllModels(module);
      return CachedValueProvider.Result.create(new CombinedSpringModelImpl(allSpringModels, module),
                                               getModelsDependencies(module, mapToLocalModelConfigs(allSpringModels)));
    }, false);
  }

  @Override
  @NotNull
  public Set<SpringModel> getAllModels(@NotNull Module module) {
    return cachedValuesManager.getCachedValue(module, ALL_MODELS_WITH_DEPENDENCIES_KEY, () -> {
      // Copied into a mutable set because the base result may be immutable; insertion order is
      // kept as base models, then fallbacks, then autodetected models.
      Set<SpringModel> allSpringModels = new LinkedHashSet<>(getAllModelsWithoutDependencies(module));

      // Kept apart from allSpringModels so that the fallbacks can be filtered against these
      // models' files before the two are merged.
      Set<SpringModel> autodetectedSpringModels = new LinkedHashSet<>();
      // Collect models contributed by autodetected models searchers
      SpringAutodetectedModelsSearcher.EP_NAME.getExtensionList().forEach(springAutodetectedModelsSearcher ->
        {
          // Searchers run whether or not the fallbacks run. Each non-empty result adds exactly one
          // combined model.
          Set<SpringModel> autodetectedModels = springAutodetectedModelsSearcher.getAutodetectedModels(module, module);
          if (!autodetectedModels.isEmpty()) {
            autodetectedSpringModels.add(new CombinedSpringModelImpl(autodetectedModels, module));
          }
        }
      );
      // With this class's getAllModelsWithoutDependencies, which returns an empty set, this branch
      // is taken on each computation.
      if (allSpringModels.isEmpty()) {
        Set<LocalModel<?>> autoConfiguredLocalAnnotationModels = getLocalAnnotationModels(module);
        // A model whose files an autodetected context (a Boot application's) already configures is no fallback.
        Set<PsiFile> autodetectedFiles = autodetectedSpringModels.stream().flatMap(model -> model.getConfigFiles().stream()).collect(Collectors.toSet());
        // Example: if autodetected models cover files {A, B}, a local model on {A} is dropped and
        // one on {A, C} is kept; a model with no config files is also dropped, since containsAll
        // of an empty set is true.
        autoConfiguredLocalAnnotationModels.removeIf(model -> autodetectedFiles.containsAll(model.getConfigFiles()));
        if (!autoConfiguredLocalAnnotationModels.isEmpty()) {
          // All surviving local models are wrapped into a single combined model rather than added
          // one by one.
          allSpringModels.add(new CombinedSpringModelImpl(autoConfiguredLocalAnnotationModels, module));
        }

        // Fully qualified names of the three stereotype annotations to search for outside the
        // module's own sources.
        List<String> springAnnotations =
          List.of("org.springframework.stereotype.Controller", "org.springframework.stereotype.Service",
                  "org.springframework.stereotype.Repository");

        // The false argument leaves test classpath entries out of the runtime scope searched.
        Set<SpringModel> externalAnnotationModels =
          SpringModelManagerUtil.getExternalAnnotationModels(springAnnotations, module, module.getModuleRuntimeScope(false));
        externalAnnotationModels.removeIf(model -> autodetectedFiles.containsAll(model.getConfigFiles()));

        if (!externalAnnotationModels.isEmpty()) {
          allSpringModels.add(new CombinedSpringModelImpl(externalAnnotationModels, module));
        }
      }
      // Autodetected models go last, and the set drops a model that is already present.
      allSpringModels.addAll(autodetectedSpringModels);

      // Each model is matched against a copy of the complete set, so the fallback and autodetected
      // models can also serve as dependencies.
      allSpringModels.forEach(springModel -> setDependencies(springModel, new LinkedHashSet<>(allSpringModels)));

      // Adding the local models' configs as dependencies makes an edit to any of them invalidate
      // the cached set.
      return CachedValueProvider.Result.create(allSpringModels, getModelsDependencies(module, mapToLocalModelConfigs(allSpringModels)));
    }, false);
  }

  /**
   * For each file set that this model's file set depends on, picks the first other model in
   * iteration order with an equal file set; unmatched file sets are skipped, and a model with no
   * file set or no dependency file sets keeps its existing dependencies.
   */
  private static void setDependencies(@NotNull SpringModel springModel, @NotNull Set<SpringModel> springModels) {
    SpringFileSet springFileSet = springModel.getFileSet();
    if (springFileSet != null) {
      Set<SpringFileSet> dependencySpringFileSets = springFileSet.getDependencyFileSets();
      if (!dependencySpringFileSets.isEmpty()) {
        Set<SpringModel> dependencies = new LinkedHashSet<>();
        dependencySpringFileSets.forEach(dependencySpringFileSet -> {
          Optional<SpringModel> optional =
            springModels.stream()
              .filter(model -> model != springModel && dependencySpringFileSet.equals(model.getFileSet()))
              .findFirst();

          if (optional.isPresent()) {
            dependencies.add(optional.get());
          }
        });
        // Replaces the dependencies with the matches found, which may be an empty set if none
        // matched.
        springModel.setDependencies(dependencies);
      }
    }
  }

  @NotNull
  public Object[] getModelsDependencies(@NotNull Module module, Object... additional) {
    // The outer model trackers always come first; the extra objects, such as local model configs
    // or the PSI modification count, are appended after them.
    return ArrayUtil.mergeArrays(SpringModificationTrackersManager.getInstance(module.getProject()).getOuterModelsDependencies(), additional);
  }

  @NotNull
  private static Object[] mapToLocalModelConfigs(@NotNull final Set<SpringModel> springModels) {
    // Gathers each model's related models, keeps only the configs of LocalModel instances and
    // removes duplicates, so that a config shared by two models is listed once.
    return springModels.stream().flatMap(springModel -> springModel.getRelatedModels().stream())
      .map(commonSpringModel -> (commonSpringModel instanceof LocalModel<?>) ? ((LocalModel<?>)commonSpringModel).getConfig() : null)
      .filter(Objects::nonNull).distinct().toArray();
  }

  @NotNull
  public Set<SpringModel> getAllModelsWithoutDependencies(@NotNull Module module) {
    // Depends on the global PSI modification count, so any PSI change invalidates this empty
    // result and, through it, nothing else.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, ALL_MODELS_WITHOUT_DEPENDENCIES_KEY, () -> {
      // No models in the default implementation; contributed models are added in getAllModels via SpringAutodetectedModelsSearcher.EP_NAME.
      return CachedValueProvider.Result.create(Set.of(), getModelsDependencies(module, PsiModificationTracker.MODIFICATION_COUNT));
    }, false);
  }

  public void dispose() {
    LOG.info(CommonUtil.getLogMessage(getClass(), "disposing ..."));
  }

  @NotNull
  public Set<SpringModel> getSpringModelsByFile(@NotNull PsiFile psiFile) {
    // A file outside every module, such as a library file, has no models.
    Module module = ModuleUtilCore.findModuleForPsiElement(psiFile);
    if (module == null) {
      return Set.of();
    }

    SpringContextDescriptor springContextDescriptor =
      SpringContextDescriptorManager.getInstance().getSpringContextDescriptor(psiFile);
    // The original file is used so that a non-physical copy of a file still matches the
    // configuration files held by the models.
    PsiFile originalFile = psiFile.getOriginalFile();

    // Only the local context is supported; any other descriptor reaches the exception below.
    if (springContextDescriptor.equals(SpringContextDescriptor.LOCAL_CONTEXT)) {
      AnnotationSpringModelImpl impl = null;
      // For class-owning files, the configuration classes found there form one annotation model
      // with no file set.
      if (originalFile instanceof PsiClassOwner file) {
        Set<PsiClass> configurations = SpringLocalModelUtils.getConfigurationPsiClasses(file);
        if (!configurations.isEmpty()) {
          impl = new AnnotationSpringModelImpl(configurations, module, null);
        }
      }

      // An XML file's contexts are those of the module that it configures.
      if (originalFile instanceof XmlFile) {
        // An XML file's result comes only from the module's models, so any annotation model built
        // above is discarded.
        return getAllModels(module).stream().filter(model -> model.getConfigFiles().contains(originalFile)).collect(Collectors.toSet());
      }
      return impl == null ? Set.of() : Set.of(impl);
    }

    throw new UnsupportedOperationException();
  }

  @Nullable
  public SpringModel getSpringModelByFile(@NotNull PsiFile psiFile) {

    Set<SpringModel> springModelsByFile = getSpringModelsByFile(psiFile);

    // Returns null when there is no model, the model itself when there is one, and otherwise a
    // combined model whose module is taken from whichever model the set yields first.
    return springModelsByFile.isEmpty() ? null :
           springModelsByFile.size() == 1 ? springModelsByFile.iterator().next() :
           new CombinedSpringModelImpl(springModelsByFile, springModelsByFile.iterator().next().getModule());
  }

  @NotNull
  public static Set<LocalModel<?>> getLocalAnnotationModels(@NotNull Module module) {
    // Scans stereotype components in the module and its dependencies, keeps Spring bean candidate
    // classes and turns each into a local annotation model for the module's active profiles;
    // classes for which the factory returns null are dropped.
    return SpringJamModel.getModel(module).
      getStereotypeComponents(SpringGlobalSearchScopes.moduleWithDependencies(module))
      .stream()
      .filter(springConfiguration -> SpringCommonUtils.isSpringBeanCandidateClass(springConfiguration.getPsiElement()))
      .map(springConfiguration -> SpringLocalModelFactory.getInstance().
        getOrCreateLocalAnnotationModel(springConfiguration.getPsiElement(),
                                        module,
                                        SpringProfilesService.getInstance(module.getProject()).getActiveProfiles(module)))
      .filter(Objects::nonNull)
      .collect(Collectors.toSet());
  }
}
