package com.intellij.spring.boot.application.yaml;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.yaml.psi.YAMLScalar;

/**
 * Gives the ${key} placeholders written in the values of Spring Boot application YAML files their references to the keys.
 */
public class SpringBootApplicationYamlReferenceContributor extends PsiReferenceContributor {
  /** Elements of application YAML files (application*.yml, bootstrap*.yml) of modules with Spring Boot 1.2 or later. */
  public static final PatternCondition<PsiElement> APPLICATION_YAML_SB_1_2_OR_HIGHER =
    new PatternCondition<>("APPLICATION_YAML_SB_1_2_OR_HIGHER") {
      @Override
      public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
        if (!SpringBootApplicationYamlUtil.isInsideApplicationYamlFile(element)) return false;
        Module module = ModuleUtilCore.findModuleForPsiElement(element);
        return SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_2_0);
      }
    };

  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(YAMLScalar.class).with(APPLICATION_YAML_SB_1_2_OR_HIGHER),
                                        new PsiReferenceProvider() {
                                          @Override
                                          public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element,
                                                                                                 @NotNull ProcessingContext context) {
                                            return getPlaceholderReferences(element);
                                          }
                                        });
  }

  /** A reference for the key of each ${key} or ${key:default} placeholder in the element's text. */
  static PsiReference @NotNull [] getPlaceholderReferences(@NotNull PsiElement element) {
    String text = element.getText();
    List<PsiReference> result = new ArrayList<>();
    int start = text.indexOf("${");
    while (start >= 0) {
      int end = text.indexOf('}', start + 2);
      if (end < 0) break;
      int keyEnd = end;
      int colon = text.indexOf(':', start + 2);
      if (colon >= 0 && colon < end) keyEnd = colon;
      if (keyEnd > start + 2) result.add(new SpringBootApplicationYamlPlaceholderReference(element, TextRange.create(start + 2, keyEnd)));
      start = text.indexOf("${", end + 1);
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
