/*
 * Builds the Spring Boot configuration keys for a module from two sources and merges them. Keys
 * parsed from spring-configuration-metadata.json files under META-INF are cached on the module.
 * Keys are also derived from getter/setter fields of classes bound by @ConfigurationProperties,
 * either on the class itself or through a method's return type. The bean resolver field is
 * replaced on each getAllMetaConfigKeys call and captured by every property-derived key made
 * afterwards. When names collide, JSON keys win. Also supplies the name binder, case-insensitive
 * key matching and placeholder keys backed by an empty plain-text file.
 */
package com.intellij.spring.boot.application.metadata.impl;

import com.intellij.jam.JamService;
import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyImpl;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.psi.util.TypeConversionUtil;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyDocumentationProvider;
import com.intellij.spring.boot.application.metadata.ApplicationConfigKeyBeanResolverImpl;
import com.intellij.spring.boot.application.metadata.ApplicationConfigKeyNameBinderImpl;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.application.metadata.SpringConfigurationMetadataJsonProcessor;
import com.intellij.spring.boot.model.jam.ConfigurationProperties;
import com.intellij.spring.boot.psi.config.ApplicationConfigKeyPsiElement;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.Processors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBootApplicationMetaConfigKeyManagerImpl extends SpringBootApplicationMetaConfigKeyManager {

  /**
   * Name of the metadata file that getKeysFromSpringConfigurationMetadataJsons looks up in
   * META-INF.
   */
  public static final String SPRING_CONFIGURATION_METADATA_JSON = "spring-configuration-metadata.json";
  /**
   * Instance state shared across calls: it stays null until getAllMetaConfigKeys runs, so keys
   * built by the public getKeysFromConfigurationProperties before then carry a null resolver. Each
   * key keeps the resolver that was current when it was created.
   */
  private ApplicationConfigKeyBeanResolverImpl applicationConfigKeyBeanResolver = null;

  /**
   * JSON keys come first, followed by property-derived keys whose name equals no JSON key name.
   * For example, JSON declares server.port and a class with prefix server has fields port and
   * address: server.port from the class is dropped and server.address is kept.
   */
  @Override
  public List<MetaConfigKey> getAllMetaConfigKeys(@Nullable Module module) {
    // Built on every call from that call's module. Every key built from a @ConfigurationProperties
    // class gets this resolver, so it must be set before those keys are created.
    applicationConfigKeyBeanResolver = new ApplicationConfigKeyBeanResolverImpl(module);

    // With a null module both helpers return empty lists, so the merged result is empty.
    List<MetaConfigKey> keysFromSpringConfigurationMetadataJsons = getKeysFromSpringConfigurationMetadataJsons(module);

    // additional meta keys are gathered from classes and methods annotated with @ConfigurationProperties
    List<MetaConfigKey> keysFromConfigurationProperties = getKeysFromConfigurationProperties(module);

    // Names are compared with Objects.equals, which is case-sensitive even though
    // isCaseSensitiveKeys returns false.
    List<MetaConfigKey> filteredKeysFromConfigurationProperties = keysFromConfigurationProperties.stream().filter(
      metaConfigKey -> keysFromSpringConfigurationMetadataJsons.stream().noneMatch(
        other -> Objects.equals(metaConfigKey.getName(), other.getName()))).toList();

    // distinct only removes keys that are equal by their equals method; keys that merely share a
    // name within one source are kept.
    return Stream.concat(keysFromSpringConfigurationMetadataJsons.stream(), filteredKeysFromConfigurationProperties.stream())
      .distinct().toList();
  }

  /**
   * Null module yields an empty list, because the cache needs a module to hold the value.
   */
  private static List<MetaConfigKey> getKeysFromSpringConfigurationMetadataJsons(@Nullable Module module) {
    if (module == null) {
      return Collections.emptyList();
    }
    // The list is built once per module and reused until the project's
    // JavaLibraryModificationTracker reports a change.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      Project project = module.getProject();
      List<PsiFile> springConfigurationMetadataJsons = SpringCommonUtils.findConfigFilesInMetaInf(module, true, SPRING_CONFIGURATION_METADATA_JSON, PsiFile.class);

      // Accepts every file, so the filter below leaves the list unchanged.
      Predicate<PsiFile> predicate = (psiFile) -> true;

      springConfigurationMetadataJsons = springConfigurationMetadataJsons.stream().filter(predicate).toList();

      List<MetaConfigKey> metaConfigKeys = new ArrayList<>();

      for (PsiFile springConfigurationMetadataJson : springConfigurationMetadataJsons) {
        // Each file gets its own list, so a file that fails partway still contributes the keys
        // collected before the failure.
        List<MetaConfigKey> jsonMetaConfigKeys = new ArrayList<>();
        try {
          SpringConfigurationMetadataJsonProcessor springConfigurationMetadataJsonParser = new SpringConfigurationMetadataJsonProcessor(springConfigurationMetadataJson);
          springConfigurationMetadataJsonParser.process(module, Processors.cancelableCollectProcessor(jsonMetaConfigKeys)); // populates the jsonMetaConfigKeys list
        } catch (IndexNotReadyException | ProcessCanceledException ex) {
          // These two are rethrown so that indexing and cancellation still interrupt the
          // computation and no partial list gets cached.
          throw ex;
        } catch (Throwable e) {
          // swallow all the rest
        }
        metaConfigKeys.addAll(jsonMetaConfigKeys);
      }

      return CachedValueProvider.Result.create(metaConfigKeys, JavaLibraryModificationTracker.getInstance(project));
    });
  }

  private List<MetaConfigKey> getKeysFromConfigurationProperties(@Nullable Module module) {
    List<MetaConfigKey> metaConfigKeys = new ArrayList<>();

    if (module != null) {
      GlobalSearchScope globalSearchScope = module.getModuleRuntimeScope(false);

      List<Pair<String, ConfigurationProperties>> configurationPropertiesWithPrefixes = getConfigurationPropertiesWithPrefixes(module, globalSearchScope);
      for (Pair<String, ConfigurationProperties> pair : configurationPropertiesWithPrefixes) {
        PsiClass configurationPropertiesPsiClass = getConfigurationPropertiesPsiClass(pair.second);
        if (configurationPropertiesPsiClass != null) {
          List<MetaConfigKey> keysFromConfigurationProperties = getKeysFromConfigurationProperties(pair.first, configurationPropertiesPsiClass, module);
          metaConfigKeys.addAll(keysFromConfigurationProperties);
        }
      }
    }

    return metaConfigKeys;
  }

  private List<Pair<String, ConfigurationProperties>> getConfigurationPropertiesWithPrefixes(Module module,
                                                                                             GlobalSearchScope globalSearchScope) {

    JamService jamService = JamService.getJamService(module.getProject());

    List<ConfigurationProperties> configurationProperties = new ArrayList<>();
    // Annotated classes and annotated methods are both collected. The prefix paired with each may
    // be null, in which case keys use bare field names.
    configurationProperties.addAll(jamService.getJamClassElements(ConfigurationProperties.JAM_CLASS_META, "org.springframework.boot.context.properties.ConfigurationProperties", globalSearchScope));
    configurationProperties.addAll(jamService.getJamMethodElements(ConfigurationProperties.JAM_METHOD_META, "org.springframework.boot.context.properties.ConfigurationProperties", globalSearchScope));

    return configurationProperties.stream().map(cfgProps -> Pair.create(cfgProps.getPrefixString(), cfgProps)).toList();
  }

  @Nullable
  private PsiClass getConfigurationPropertiesPsiClass(ConfigurationProperties configurationProperties) {
    // The cast expects the annotated element to be a class or a method. A class maps to itself and
    // a method maps to the class of its return type. A primitive or void return type, or an
    // unresolved class type, gives null.
    PsiModifierListOwner psiModifierListOwner = (PsiModifierListOwner)configurationProperties.getPsiElement();
    if (psiModifierListOwner instanceof PsiClass psiClass) {
      return psiClass;
    } else if (psiModifierListOwner instanceof PsiMethod psiMethod) {
      PsiType psiType = psiMethod.getReturnType();
      if (psiType instanceof PsiClassType psiClassType) {
        return psiClassType.resolve();
      }
    }
    return null;
  }

  @NotNull
  public final List<MetaConfigKey> getKeysFromConfigurationProperties(@Nullable String prefixString,
                                                                      @NotNull PsiClass configurationPropertiesPsiClass,
                                                                      @NotNull Module module) {
    // getAllFields includes inherited fields. Only fields for which PropertyUtil finds both a
    // getter and a setter become keys, and field types are not descended into, so a nested bean
    // yields one key of its class type.
    Stream<PsiField> propertyFields = Arrays.stream(configurationPropertiesPsiClass.getAllFields()).filter(psiField -> PropertyUtil.findGetterForField(psiField) != null && PropertyUtil.findSetterForField(psiField) != null);

    List<MetaConfigKey> metaConfigKeys = new ArrayList<>();
    propertyFields.forEach(psiField -> {
      final PsiType psiType = psiField.getType();
      MetaConfigKey.AccessType accessType = null;
      // Primitives and wrappers are NORMAL and arrays are INDEXED. Resolvable class types,
      // including collections, are NORMAL. An unresolved class type leaves accessType null and the
      // field produces no key.
      if (psiType instanceof PsiPrimitiveType || TypeConversionUtil.isPrimitiveWrapper(psiType)) {
        accessType = MetaConfigKey.AccessType.NORMAL;
      } else if (psiType instanceof PsiArrayType) {
        accessType = MetaConfigKey.AccessType.INDEXED;
      } else if (psiType instanceof PsiClassType psiClassType) {
        PsiClass psiClass = psiClassType.resolve();
        if (psiClass != null) {
          accessType = MetaConfigKey.AccessType.NORMAL;
        }
      }

      if (accessType != null) {
        MetaConfigKeyImpl metaConfigKeyImpl = null;
        String keyName = psiField.getName();
        if (prefixString != null) {
          // Example: prefix "app.mail" and field host give "app.mail.host".
          keyName = prefixString + "." + keyName;
        }

        String qualifiedName = configurationPropertiesPsiClass.getQualifiedName();
        // Classes without a qualified name, such as anonymous or local classes, contribute no
        // keys.
        if (qualifiedName != null) {
          ApplicationConfigKeyPsiElement providerPsi = new ApplicationConfigKeyPsiElement(psiType,
                                                                                          configurationPropertiesPsiClass,
                                                                                          qualifiedName,
                                                                                          psiField,
                                                                                          keyName,
                                                                                          qualifiedName); // provide documentation details for the fly documentation
          // Stores the module on the element so the documentation provider can read it back
          // through this key.
          providerPsi.putUserData(ApplicationConfigKeyDocumentationProvider.KEY, module);
          // The key has no description, no default, no deprecation and no hints. Its type is the
          // field type and it captures the resolver current at this moment.
          metaConfigKeyImpl = new MetaConfigKeyImpl(providerPsi,
                                                    MetaConfigKey.DeclarationResolveResult.PROPERTY,
                                                    keyName,
                                                    MetaConfigKey.DescriptionText.NONE,
                                                    null,
                                                    MetaConfigKey.Deprecation.NOT_DEPRECATED,
                                                    psiType,
                                                    accessType,
                                                    MetaConfigKey.ItemHint.NONE,
                                                    MetaConfigKey.ItemHint.NONE,
                                                    applicationConfigKeyBeanResolver);
        }

        if (metaConfigKeyImpl != null) metaConfigKeys.add(metaConfigKeyImpl);
      }
    });

    return metaConfigKeys;
  }

  @Override
  @NotNull
  public MetaConfigKeyManager.ConfigKeyNameBinder getConfigKeyNameBinder(@NotNull Module module) {
    // The same binder is returned for every module.
    return ApplicationConfigKeyNameBinderImpl.INSTANCE;
  }

  @Override
  protected boolean isCaseSensitiveKeys() {
    // Tells the base manager to match key names without regard to case.
    return false;
  }

  @Override
  @NotNull
  public MetaConfigKey createFakeConfigKey(@NotNull Module module, @NotNull String configKey) {
    // Uses NORMAL access.
    return createFakeConfigKey(module, configKey, MetaConfigKey.AccessType.NORMAL);
  }

  @NotNull
  public MetaConfigKey createFakeConfigKey(@NotNull Module module, @NotNull String configKey, MetaConfigKey.@NotNull AccessType accessType) {
    // The backing element is a new empty plain-text file rather than a real declaration. The key
    // has a null type and a fresh resolver for the module, so it does not depend on
    // getAllMetaConfigKeys having run.
    PsiElement psiElement = PsiFileFactory.getInstance(module.getProject()).createFileFromText(PlainTextLanguage.INSTANCE, "");
    return new MetaConfigKeyImpl(psiElement,
                                 MetaConfigKey.DeclarationResolveResult.PROPERTY,
                                 configKey,
                                 MetaConfigKey.DescriptionText.NONE,
                                 null,
                                 MetaConfigKey.Deprecation.NOT_DEPRECATED,
                                 null,
                                 accessType,
                                 MetaConfigKey.ItemHint.NONE,
                                 MetaConfigKey.ItemHint.NONE,
                                 new ApplicationConfigKeyBeanResolverImpl(module));
  }
}
