/*
 * Resolves and completes property keys written in Spring placeholder text. create() splits the
 * text into a key and an optional default value. multiResolve() and getLookupElements() both look
 * for properties files through processCommonSpringModel(). That method walks the property sources
 * of the model's module and of related Spring models. Both methods also consult every
 * SpringPlaceholderReferenceResolver extension. Extension results take priority: files an
 * extension reports as handled are not searched again, and lookup variants it supplies replace the
 * plain properties-file variants for the same PSI element. When nothing resolves, a matching JVM
 * system property makes the reference resolve to its own element.
 */
package com.intellij.spring.properties.references;

import com.intellij.codeInsight.highlighting.HighlightedReference;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.LocalQuickFixProvider;
import com.intellij.jam.JamService;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.references.PropertiesCompletionContributor;
import com.intellij.lang.properties.references.PropertiesPsiCompletionUtil;
import com.intellij.lang.properties.references.PropertyReferenceBase;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.pom.references.PomService;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiTarget;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringModificationTrackersManager;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.visitors.CommonSpringModelVisitorContext;
import com.intellij.spring.contexts.model.visitors.SpringModelVisitors;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.jam.stereotype.SpringConfiguration;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.model.values.SpringPlaceholderReferenceResolver;
import com.intellij.util.CommonProcessors;
import com.intellij.util.Processor;
import com.intellij.util.xml.DomElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PropertyPlaceholderReference extends PropertyReferenceBase implements LocalQuickFixProvider, HighlightedReference {
  private final Data data;
  /**
   * Null when the text has no colon; an empty string when the colon is the last character.
   */
  private final @Nullable String defaultValue;

  private PropertyPlaceholderReference(@NotNull String key, boolean soft, @NotNull PsiElement element, TextRange range, Data data, @Nullable String defaultValue) {
    super(key, soft, element, range);
    this.data = data;
    this.defaultValue = defaultValue;
  }

  /**
   * The split uses the first colon. For example, "server.port:8080" gives key "server.port",
   * default "8080" and a range of length 11 from the original start. "a:b:c" gives key "a" and
   * default "b:c". The range is assumed to begin where the key begins.
   */
  public static PropertyPlaceholderReference create(Data data, boolean soft, PsiElement element, TextRange range) {
    String text = data.text();
    // placeholder text has the form "key" or "key:defaultValue"
    final int colonIndex = text.indexOf(":");
    if (colonIndex == -1) {
      return new PropertyPlaceholderReference(text, soft, element, range, data, null);
    }
    else {
      final String key = text.substring(0, colonIndex);
      final String defaultValue = text.substring(colonIndex + 1);
      return new PropertyPlaceholderReference(key, soft, element, TextRange.from(range.getStartOffset(), colonIndex), data, defaultValue);
    }
  }

  public @NotNull List<LookupElement> getLookupElements() {
    // Variants from all properties files go into one set, so equal variants found in several files
    // appear once.
    Set<Object> variants = new HashSet<>();
    Processor<? super PropertiesFile> propertiesFileProcessor = propertiesFile -> {
      PropertiesPsiCompletionUtil.addVariantsFromFile(this, propertiesFile, variants);
      return true;
    };
    processCommonSpringModel(getElement().getProject(), propertiesFileProcessor,
                             SpringModelUtils.getInstance().getSpringModel(getElement())
    );
    // A Supplier is used because a stream can be consumed only once. The extensions are queried
    // twice: once to collect their PSI elements and once to produce the output.
    Supplier<Stream<LookupElement>> contributing = () -> SpringPlaceholderReferenceResolver.EP_NAME.getExtensionList().stream().flatMap(r -> r.getVariants(this).stream());
    Set<PsiElement> contributingVariants = contributing.get().map(LookupElement::getPsiElement).collect(Collectors.toSet());
    // Properties-file variants whose PSI element an extension already offered are dropped. The
    // extension's variant stays and is placed first in the result.
    Stream<LookupElement> elements = Arrays.stream(PropertiesCompletionContributor.getVariants(variants))
      .filter(l -> !contributingVariants.contains(l.getPsiElement()));
    Stream<LookupElement> result = Stream.concat(contributing.get(), elements);
    return result.toList();
  }

  @Override
  public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
    // Properties are gathered in a set, so a property reached through several paths resolves once.
    Set<IProperty> properties = new HashSet<>();
    Processor<? super PropertiesFile> propertiesFileProcessor = propertiesFile -> {
      properties.addAll(propertiesFile.findPropertiesByKey(myKey));
      return true;
    };
    CommonSpringModel springModel = SpringModelUtils.getInstance().getSpringModel(getElement());
    Set<DomElement> placeholderConfigurerProperties = new HashSet<>();
    Set<PsiElement> springPlaceholderReferenceResolverProperties = new HashSet<>();
    Set<VirtualFile> filesHandledByResolvers = new HashSet<>();
    // Each extension returns the elements it resolved plus the files it handled. Those files are
    // skipped below so their properties are not resolved a second time.
    for (SpringPlaceholderReferenceResolver ext : SpringPlaceholderReferenceResolver.EP_NAME.getExtensionList()) {
      Pair<List<PsiElement>, List<VirtualFile>> resolveResult = ext.resolve(this);
      springPlaceholderReferenceResolverProperties.addAll(resolveResult.getFirst());
      filesHandledByResolvers.addAll(resolveResult.getSecond());
    }
    final Collection<PropertiesFile> propertiesFiles = getPropertiesFiles(springModel);
    for (PropertiesFile propertiesFile : propertiesFiles) {
      final VirtualFile virtualFile = propertiesFile.getVirtualFile();
      if (!filesHandledByResolvers.contains(virtualFile)) {
        propertiesFileProcessor.process(propertiesFile);
      }
    }

    // These are the system properties of the JVM running this code. A match resolves to the
    // reference's own element, so the key is not reported unresolved.
    if (properties.isEmpty() && placeholderConfigurerProperties.isEmpty() && springPlaceholderReferenceResolverProperties.isEmpty()) {
      // fall back to JVM system properties
      ResolveResult[] result =
        (System.getProperties().getProperty(myKey) != null) ? new ResolveResult[]{new PsiElementResolveResult(getElement())} : ResolveResult.EMPTY_ARRAY;
      return result;
    }

    final ResolveResult[] resolveResults =
      StreamEx.<ResolveResult>of(properties.stream().map(prop -> new PsiElementResolveResult(prop instanceof PsiElement element ? element : PomService.convertToPsi((PsiTarget)prop))))
        .append(placeholderConfigurerProperties.stream().map(prop -> new PsiElementResolveResult(Objects.requireNonNull(prop.getXmlElement()))))
        .append(springPlaceholderReferenceResolverProperties.stream().map(PsiElementResolveResult::new))
        .toArray(ResolveResult[]::new);
    return resolveResults;
  }

  @NotNull
  private static Collection<PropertiesFile> getPropertiesFiles(final @NotNull CommonSpringModel springModel) {
    CommonProcessors.CollectProcessor<PropertiesFile> propertiesFileCollectProcessor = new CommonProcessors.CollectProcessor<>();
    final Module module = springModel.getModule();
    processCommonSpringModel(module == null ? null: module.getProject(), propertiesFileCollectProcessor, springModel);
    final Collection<PropertiesFile> results = propertiesFileCollectProcessor.getResults();
    if (springModel instanceof UserDataHolder) {
      Collection<PropertiesFile> cached = module == null ? List.of() : CachedValuesManager.getManager(module.getProject()).getCachedValue(
        (UserDataHolder)springModel, () ->
          CachedValueProvider.Result.create(results, SpringModificationTrackersManager.getInstance(module.getProject()).getOuterModelsDependencies()));
      return cached;
    }
    return results;
  }

  public static void processCommonSpringModel(@Nullable Project project,
                                              @NotNull Processor<? super PropertiesFile> propertiesFileProcessor,
                                              @NotNull CommonSpringModel springModel) {
    SpringCommonUtils.getPropertySources(springModel.getModule())
      .stream()
      .filter(jamPropertySource -> {
        final PsiClass psiClass = (PsiClass)jamPropertySource.getPsiElement();
        return psiClass.isValid()
               && SpringCommonUtils.isSpringBeanCandidateClass(psiClass)
               && SpringModelSearchers.doesBeanExist(springModel, SpringModelSearchParameters.byClass(psiClass));
      })
      .flatMap(jamPropertySource -> jamPropertySource.getPropertiesFiles().stream())
      .forEach(propertiesFileProcessor::process);

    if (project != null)  {
      // allMatch stops feeding files as soon as the processor returns false, and that false is
      // handed back to the visitor.
      SpringModelVisitors.visitRelatedModels(springModel, CommonSpringModelVisitorContext.context(propertiesFileProcessor, (model, vars) -> {
        if (model instanceof SpringModel) {
          SpringFileSet fileSet = ((SpringModel)model).getFileSet();
          if (fileSet != null) {
            // File pointers whose file is gone, and files that do not parse as PropertiesFile, are
            // dropped before processing.
            return fileSet.getPropertiesFiles()
              .stream()
              .map(VirtualFilePointer::getFile)
              .filter(Objects::nonNull)
              .map(vf -> PsiManager.getInstance(project).findFile(vf))
              .map(file -> file instanceof PropertiesFile ? (PropertiesFile)file : (PropertiesFile)null)
              .filter(Objects::nonNull)
              .allMatch(propertiesFileProcessor::process);
          }
        }
        else if (model instanceof LocalAnnotationModel) {
          SpringConfiguration configuration =
            JamService.getJamService(project).getJamElement(SpringConfiguration.JAM_KEY, ((LocalAnnotationModel)model).getConfig());
          if (configuration != null) {
            return configuration.getPropertySources()
              .stream()
              .flatMap(jamPropertySource -> jamPropertySource.getPropertiesFiles().stream())
              .allMatch(propertiesFileProcessor::process);
          }
        }
        // Other model kinds, and models without a file set or configuration, are passed over and
        // visiting goes on.
        return true;
      }));
    }
  }

  @Override
  protected boolean isProperty(PsiElement element) {
    // The base check is tried first; extensions can then accept elements it does not recognise as
    // properties.
    if (super.isProperty(element)) return true;
    return SpringPlaceholderReferenceResolver.EP_NAME.getExtensionList().stream().anyMatch(ext -> ext.isProperty(element));
  }

  /**
   * Callers must not ask this reference for quick fixes; the call throws.
   */
  @Override
  public LocalQuickFix @NotNull [] getQuickFixes() {
    throw new UnsupportedOperationException();
  }

  @Override
  protected @Nullable List<PropertiesFile> getPropertiesFiles() {
    throw new UnsupportedOperationException();
  }

  public @Nullable String getDefaultValue() {
    return defaultValue;
  }


  /**
   * Only text() is read in this class: create() splits it into key and default value.
   */
  public record Data(String text, Pair<String, String> prefixAndSuffix, String elementText, TextRange textRange){}
}
