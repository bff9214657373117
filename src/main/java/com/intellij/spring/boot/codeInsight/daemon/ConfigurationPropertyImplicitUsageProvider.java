/*
 * Tells the IDE's unused-code analysis that some methods are used even though nothing visibly
 * calls them. It only does this when the project has the Spring Boot library. Two kinds of method
 * qualify: simple property accessors whose class yields a configuration-property prefix, and
 * public constructors that take parameters and carry ConstructorBinding. Implicit reads and writes
 * are never reported.
 */
package com.intellij.spring.boot.codeInsight.daemon;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.daemon.ImplicitUsageProvider;
import com.intellij.lang.jvm.JvmModifier;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConfigurationPropertyImplicitUsageProvider implements ImplicitUsageProvider {

  @Override
  public boolean isImplicitUsage(@NotNull PsiElement psiElement) {
    if (psiElement instanceof PsiMethod) {
      PsiMethod psiMethod = (PsiMethod)psiElement;
      Project project = psiMethod.getProject();
      if (SpringBootLibraryUtil.hasSpringBootLibrary(project)) {
        if (PropertyUtilBase.isSimplePropertyAccessor(psiMethod, true)) {
          // A non-null prefix marks the accessor as bound to configuration properties. Any
          // accessor returns here, so it never reaches the constructor check.
          String configurationPropertyPrefix = CommonUtil.getConfigurationPropertyPrefix(psiMethod);
          return configurationPropertyPrefix != null;
        }
        if (psiMethod.isConstructor() && psiMethod.hasModifier(JvmModifier.PUBLIC) && psiMethod.hasParameters()) {
          // The list holds a single qualified name, so only this one annotation makes a
          // constructor count as used.
          List<String> constructorBindingAnnotations = new ArrayList<>(List.of("org.springframework.boot.context.properties.bind.ConstructorBinding"));
          PsiAnnotation psiAnnotation = AnnotationUtil.findAnnotation(psiMethod, constructorBindingAnnotations, true);
          return psiAnnotation != null;
        }
      }
    }
    return false;
  }

  @Override
  public boolean isImplicitRead(@NotNull PsiElement psiElement) {
    return false;
  }

  @Override
  public boolean isImplicitWrite(@NotNull PsiElement psiElement) {
    return false;
  }
}
