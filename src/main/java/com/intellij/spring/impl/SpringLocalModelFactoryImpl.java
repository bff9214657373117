/*
 * Builds and caches Spring local models: an annotation model per configuration class and an XML
 * model per beans file. Each is cached on that class or file as a map keyed by module and a string
 * form of the active profiles. Models in a map are created lazily on the first lookup of their
 * key, and the whole map is dropped when its element or any outer-model dependency changes.
 * Annotation models come from the first producer extension that returns one, otherwise from the
 * default implementation; XML models always use the default implementation.
 */
package com.intellij.spring.impl;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.SpringLocalModelProducer;
import com.intellij.spring.SpringModificationTrackersManager;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalXmlModel;
import com.intellij.spring.contexts.model.impl.LocalAnnotationModelImpl;
import com.intellij.spring.contexts.model.impl.LocalXmlModelImpl;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.profiles.SpringProfilesService;
import com.intellij.util.xml.DomManager;
import com.intellij.spring.model.utils.SpringProfileUtils;
import com.intellij.spring.util.CommonUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ConcurrentFactoryMap;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpringLocalModelFactoryImpl extends SpringLocalModelFactory {
  private static final Logger LOG = Logger.getInstance(SpringLocalModelFactoryImpl.class);

  private static final Key<CachedValue<Map<Pair<Module, String>, LocalAnnotationModel>>> LOCAL_ANNOTATION_MODEL_KEY = 
    Key.create("LOCAL_ANNOTATION_MODEL_KEY");

  /**
   * Test-context models get their own key because the cached map's factory captures the
   * testContext flag, so one map cannot serve both values.
   */
  private static final Key<CachedValue<Map<Pair<Module, String>, LocalAnnotationModel>>> TEST_CONTEXT_LOCAL_ANNOTATION_MODEL_KEY = 
    Key.create("TEST_CONTEXT_LOCAL_ANNOTATION_MODEL_KEY");

  /**
   * XML models have no test-context variant, so a single key is enough.
   */
  private static final Key<CachedValue<Map<Pair<Module, String>, LocalXmlModel>>> LOCAL_XML_MODEL_KEY = Key.create("LOCAL_XML_MODEL_KEY");

  @Override
  public @Nullable LocalAnnotationModel getOrCreateLocalAnnotationModel(@NotNull final PsiClass psiClass,
                                                                        @NotNull final Module module,
                                                                        @NotNull final Set<String> activeProfiles,
                                                                        final boolean testContext) {
    return CachedValuesManager
      .getManager(module.getProject())
      .getCachedValue(psiClass,
                      testContext ? TEST_CONTEXT_LOCAL_ANNOTATION_MODEL_KEY : LOCAL_ANNOTATION_MODEL_KEY,
                      () -> {
                        // Computes a model only for a module and profiles key not seen before,
                        // then keeps it; the profile set is rebuilt from its string form, so that
                        // string is what tells keys apart.
                        final Map<Pair<Module, String>, LocalAnnotationModel> models = ConcurrentFactoryMap.createMap(modulePathsProfilesPair -> {
                          // Producers are asked in extension order, and the first non-null model
                          // wins without the later producers being consulted.
                          for (SpringLocalModelProducer contextProducer : SpringLocalModelProducer.EP_NAME.getExtensionList()) {
                            final LocalAnnotationModel contextModel = contextProducer.create(psiClass, modulePathsProfilesPair.getFirst(), SpringProfileUtils.profilesFromString(modulePathsProfilesPair.getSecond()), testContext);
                            if (contextModel != null) {
                              return contextModel;
                            }
                          }

                          return new LocalAnnotationModelImpl(psiClass, modulePathsProfilesPair.getFirst(),
                                                              SpringProfileUtils.profilesFromString(modulePathsProfilesPair.getSecond()), testContext);
                        });
                        // The class itself heads the dependency list, so editing it or changing
                        // any outer model dependency throws away every model cached for it, across
                        // all modules and profiles.
                        return CachedValueProvider.Result.create(models, ArrayUtil.prepend(psiClass, SpringModificationTrackersManager.getInstance(psiClass.getProject()).getOuterModelsDependencies()));
                      }, 
                    false)
      .get(Pair.create(module, SpringProfileUtils.profilesAsString(activeProfiles)));
  }

  @Override
  public @Nullable LocalXmlModel getOrCreateLocalXmlModel(@NotNull XmlFile configFile,
                                                          @NotNull Module module,
                                                          @Nullable Set<String> activeProfiles) {
    // Cached on the file like the annotation model on its class, one model per module and profiles.
    Set<String> profiles = activeProfiles != null ? activeProfiles : SpringProfilesService.getInstance(module.getProject()).getActiveProfiles(module);
    // A file without a Beans root element yields null before any cache is created or consulted; a
    // null activeProfiles has already been replaced by the module's active profiles from
    // SpringProfilesService.
    if (DomManager.getDomManager(configFile.getProject()).getFileElement(configFile, Beans.class) == null) return null;
    return CachedValuesManager
      .getManager(module.getProject())
      .getCachedValue(configFile, LOCAL_XML_MODEL_KEY, () -> {
        Map<Pair<Module, String>, LocalXmlModel> models = ConcurrentFactoryMap.createMap(
          pair -> new LocalXmlModelImpl(configFile, pair.getFirst(), SpringProfileUtils.profilesFromString(pair.getSecond())));
        // As for annotation models, editing the file or changing an outer model dependency
        // discards every XML model cached on it.
        return CachedValueProvider.Result.create(models, ArrayUtil.prepend(configFile, SpringModificationTrackersManager.getInstance(configFile.getProject()).getOuterModelsDependencies()));
      }, false)
      .get(Pair.create(module, SpringProfileUtils.profilesAsString(profiles)));
  }

}
