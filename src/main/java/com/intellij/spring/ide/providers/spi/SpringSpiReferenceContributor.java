/*
 * Attaches references to keys and values in spring.factories-type files so that class names
 * resolve and key completion offers known factory interfaces. For keys, the registered provider
 * builds class references and adds a KeyReference whose variants drive completion, while values go
 * straight to the shared SPI class reference provider. Completion suggestions come from a fixed
 * set of well-known keys, or from the AOT set when the file is named aot.factories. For other
 * files they also come from keys declared in the other factories files visible to the module. A
 * key is offered only when its class is found in the file's resolve scope and the current file
 * does not already define it.
 */
package com.intellij.spring.ide.providers.spi;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.spi.SpringSpiClassReferenceProvider;
import com.intellij.spring.spi.SpringSpiManager;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.ProcessingContext;
import com.intellij.util.SmartList;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringSpiReferenceContributor extends PsiReferenceContributor {
  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(PropertyKeyImpl.class).inVirtualFile(PlatformPatterns.virtualFile().ofType(SpringFactoriesFileType.FILE_TYPE)),
                                        new PsiReferenceProvider() {
                                          @Override
                                          public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element,
                                                                                                 @NotNull ProcessingContext context) {
                                            // The key text is split on single whitespace
                                            // characters, so "a.B c.D" gives two words and no
                                            // references; a leading space also gives an empty
                                            // first word and therefore a length other than one.
                                            final String text = element.getText();
                                            final String[] words = text.split("\\s");
                                            if (words.length != 1) return PsiReference.EMPTY_ARRAY;
                                            // Class references come first and the KeyReference is
                                            // appended last, so completion on a key sees both the
                                            // class-name parts and the key-level variants.
                                            final PsiReference[] classReferences =
                                              SpringSpiClassReferenceProvider.CLASS_REFERENCE_PROVIDER.getReferencesByString(words[0], element,
                                                                                                                             0);
                                            return ArrayUtil.append(classReferences, new KeyReference(element), PsiReference.class);
                                          }
                                        },
                                        100.0);
    // Values are handled entirely by the shared provider, with the same 100.0 priority as keys.
    registrar.registerReferenceProvider(
      PlatformPatterns.psiElement(PropertyValueImpl.class).inVirtualFile(PlatformPatterns.virtualFile().ofType(SpringFactoriesFileType.FILE_TYPE)),
      SpringSpiClassReferenceProvider.INSTANCE,
      100.0);
  }

  /**
   * An Immediate reference resolves to the key element itself, so it never points elsewhere and
   * exists to supply completion variants.
   */
  private static final class KeyReference extends PsiReferenceBase.Immediate<PsiElement> {
    /**
     * Well-known factory interface names offered for ordinary factories files; they are also
     * excluded from the second pass so they are not suggested twice.
     */
    private static final @NotNull Set<String> DEFAULT_KEYS = Set.of("org.springframework.context.ApplicationListener",
                                                                    "org.springframework.context.ApplicationContextInitializer",
                                                                    "org.springframework.test.context.TestExecutionListener",
                                                                    "org.springframework.test.context.ContextCustomizerFactory",
// see org.springframework.integration.config.IntegrationConfigurationInitializer
                                                                    "org.springframework.integration.config.IntegrationConfigurationInitializer",
                                                                    "org.springframework.boot.autoconfigure.EnableAutoConfiguration",
                                                                    "org.springframework.boot.autoconfigure.template.TemplateAvailabilityProvider",
                                                                    "org.springframework.boot.actuate.autoconfigure.EndpointWebMvcConfiguration");
    /**
     * The only key suggested when the file is named aot.factories.
     */
    private static final @NotNull Set<String> AOT_DEFAULT_KEYS = Set.of("org.springframework.beans.factory.aot.BeanFactoryInitializationAotProcessor");

    private KeyReference(PsiElement element) {
      // Passing true marks the reference as soft, so an unresolved key is not reported as an
      // error.
      super(element, true, element);
    }

    @Override
    public @NotNull Object @NotNull [] getVariants() {
      // The original file is used so that existing keys are looked up in the real file rather than
      // in a completion copy.
      final PsiFile containingFile = getElement().getContainingFile().getOriginalFile();
      if (containingFile instanceof PropertiesFile) {
        final Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
        // Without a module there is no project or root index to search, so nothing is suggested.
        if (module == null) return ArrayUtilRt.EMPTY_OBJECT_ARRAY;
        final JavaPsiFacade javaPsiFacade = JavaPsiFacade.getInstance(module.getProject());
        final GlobalSearchScope scope = containingFile.getResolveScope();
        final boolean aot = isAot();
        final List<LookupElement> variants = new SmartList<>();
        final Collection<String> defaultKeys = aot ? AOT_DEFAULT_KEYS : DEFAULT_KEYS;
        for (String key : defaultKeys) {
          // Keys already declared in this file are skipped, so completion never proposes a
          // duplicate entry.
          if (((PropertiesFile)containingFile).findPropertyByKey(key) != null) continue;
          addKeyVariant(javaPsiFacade, scope, variants, key);
        }
        // For aot.factories only the AOT key is offered, and keys from other factories files are
        // not collected.
        if (aot) {
          return variants.toArray();
        }
        // Whether the file lives in test sources decides which set of factories files the manager
        // returns.
        final boolean testSource = ModuleRootManager.getInstance(module).getFileIndex().isInTestSourceContent(containingFile.getVirtualFile());
        final SpringSpiManager springSpiManager = SpringSpiManager.getInstance(module.getProject());
        final List<PropertiesFileImpl> allSpringFactories = springSpiManager.getSpringFactoriesFiles(testSource, module);
        for (PropertiesFileImpl propertiesFile : allSpringFactories) {
          for (IProperty property : propertiesFile.getProperties()) {
            final String name = property.getName();
            // Unnamed properties, well-known keys and keys already present here are skipped; the
            // remaining keys still need a resolvable class to become variants.
            if (name == null || DEFAULT_KEYS.contains(name) || ((PropertiesFile)containingFile).findPropertyByKey(name) != null) continue;
            addKeyVariant(javaPsiFacade, scope, variants, name);
          }
        }
        return variants.toArray();
      }
      return ArrayUtilRt.EMPTY_OBJECT_ARRAY;
    }

    private boolean isAot() {
      PsiFile containingFile = getElement().getContainingFile();
      if (containingFile == null) return false;
      String aot = containingFile.getName();
      // Only the exact file name "aot.factories" switches to the AOT key set.
      return "aot.factories".equals(aot);
    }

    private static void addKeyVariant(JavaPsiFacade javaPsiFacade,
                                      GlobalSearchScope scope,
                                      List<LookupElement> variants,
                                      String key) {
      final PsiClass psiClass = javaPsiFacade.findClass(key, scope);
      // Keys whose interface class cannot be found in scope are dropped, so suggestions depend on
      // the module's classpath.
      if (psiClass == null) return;
      variants.add(LookupElementBuilder.create(psiClass, key).withIcon(SpringApiIcons.Spring));
    }
  }
}
