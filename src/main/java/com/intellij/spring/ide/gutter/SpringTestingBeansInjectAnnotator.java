/*
 * Adds gutter navigation markers in Spring tests that lead from bean-override declarations to the
 * beans they replace. Each identifier is lifted to its UAST parent. A field carrying one of the
 * override annotations, or a class annotated with them, gets a marker whose targets come from a
 * lambda. That lambda resolves the Spring model for the class and reads the testing-context beans
 * registered in SemService. Each of those beans is then matched by its explicit name, or otherwise
 * by type, with a tie-break on the field name; implementing DumbAware lets the platform offer the
 * markers while indexing runs.
 */
package com.intellij.spring.ide.gutter;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.semantic.SemService;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.core.analysis.jvm.jam.testContexts.override.SpringTestingContextBean;
import com.intellij.spring.core.analysis.services.SpringAutowireUtil;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UIdentifier;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastUtils;

public final class SpringTestingBeansInjectAnnotator extends SpringAnnotatorBase implements DumbAware {
  /**
   * Fully qualified names shared by the field path and the class path; a declaration needs only
   * one of them to get a marker.
   */
  private static final List<String> ANNOTATIONS = Arrays.asList("org.springframework.test.context.bean.override.mockito.MockitoBean",
                                                                "org.springframework.test.context.bean.override.mockito.MockitoSpyBean",
                                                                "org.springframework.test.context.bean.override.convention.TestBean");

  @Override
  public String getId() {
    return "SpringTestingBeansInjectAnnotator";
  }

  public String getName() {
    return SpringBundle.message("spring.core.testing.inject.annotator.name");
  }

  @NotNull
  public Icon getIcon() {
    return SpringApiIcons.ShowAutowiredDependencies;
  }

  @Override
  protected void collectNavigationMarkers(@NotNull final PsiElement psiElement, @NotNull final Collection<? super RelatedItemLineMarkerInfo<?>> result) {
    // The result is non-null only when psiElement is the identifier of a declaration, so each
    // field or class is handled once rather than for every token inside it.
    UElement element = UastUtils.getUParentForIdentifier(psiElement);
    if (element instanceof UField) {
      annotateField(result, (UField)element);
    }
    else if (element instanceof UClass){
      // The class path works on Java PSI because AnnotationUtil and the model lookup take a
      // PsiClass.
      annotateClass(result, ((UClass)element).getJavaPsi());
    }
  }

  private static void annotateField(Collection<? super RelatedItemLineMarkerInfo<?>> result, UField uField) {
    // The marker is attached to the field's name identifier; without a source element there is
    // nowhere to place it, so the field is skipped.
    final PsiElement identifier = UElementKt.getSourcePsiElement(uField.getUastAnchor());
    if (identifier == null) return;

    final PsiField psiField = UElementKt.getAsJavaPsiElement(uField, PsiField.class);
    if (psiField == null) return;

    // Fields outside any module get no marker; the module itself is not used further.
    final Module module = ModuleUtilCore.findModuleForPsiElement(psiField);
    if (module == null) {
      return;
    }

    // Flags of 0 mean only annotations written directly on the field count, not inherited,
    // external or inferred ones.
    if (AnnotationUtil.isAnnotated(psiField, ANNOTATIONS, 0)) {
      processVariable(psiField.getContainingClass(), psiField, result, identifier);
    }
  }

  private static void processVariable(@Nullable PsiClass psiClass,
                                      @NotNull final PsiField psiField,
                                      @NotNull final Collection<? super RelatedItemLineMarkerInfo<?>> result,
                                      @NotNull final PsiElement identifier) {

    // Targets are computed inside the lambda, so the model lookup and bean search run only when
    // the builder invokes it.
    NavigationGutterIconBuilderUtil
      .addAutowiredBeansGutterIcon(() -> {
        // Without a Spring model there is nothing to navigate to, so an empty list is returned.
        final CommonSpringModel combinedModel = SpringAutowireUtil.getProcessingSpringModel(psiClass);
        if (combinedModel != null) {
          List<SpringTestingContextBean> testingContextBeans =
            SemService.getSemService(psiField.getProject()).getSemElements(SpringTestingContextBean.TESTING_CONTEXT_BEAN_JAM_KEY, psiField);
          return testingContextBeans.isEmpty() ? Collections.emptyList() : getMockedBeans(testingContextBeans, psiField, combinedModel);
        }

        return Collections.emptyList();
      }, result, identifier, SpringBundle.message("spring.core.testing.annotator.navigate.to.overridden"));

  }

  private static void annotateClass(@NotNull final Collection<? super RelatedItemLineMarkerInfo<?>> result,
                                                            final @Nullable PsiClass psiClass) {
    // Each matching annotation gets its own marker on its name, so a class with two override
    // annotations shows two markers.
    for (PsiAnnotation annotation : AnnotationUtil.findAnnotations(psiClass, ANNOTATIONS)) {
      if (annotation == null) return;
      UAnnotation uAnnotation = UastContextKt.toUElement(annotation, UAnnotation.class);
      if (uAnnotation == null) return;

      UIdentifier identifierElement = uAnnotation.getUastAnchor();
      if (identifierElement == null) return;

      final PsiElement identifier = identifierElement.getSourcePsi();
      if (identifier == null) return;

      NavigationGutterIconBuilderUtil
        .addAutowiredBeansGutterIcon(() -> {
          final CommonSpringModel combinedModel = SpringAutowireUtil.getProcessingSpringModel(psiClass);
          if (combinedModel != null) {
            List<SpringTestingContextBean> testingContextBeans = SemService.getSemService(annotation.getProject())
              .getSemElements(SpringTestingContextBean.TESTING_CONTEXT_REPEATABLE_ANNO_JAM_KEY, annotation);

            // The class stands in as the member that gives context for type-based autowiring
            // lookups.
            return getMockedBeans(testingContextBeans, psiClass, combinedModel);
          }

          return Collections.emptyList();
        }, result, identifier, SpringBundle.message("spring.core.testing.annotator.navigate.to.overridden"));
    }
  }

  @NotNull
  private static Set<SpringBeanPointer<?>> getMockedBeans(List<SpringTestingContextBean> testingContextBeans, PsiMember member, CommonSpringModel combinedModel) {
    // A set merges duplicates, so two declarations resolving to the same bean yield one navigation
    // target.
    Set<SpringBeanPointer<?>> beansToNavigate = new HashSet<>();
    for (SpringTestingContextBean bean : testingContextBeans) {
      String beanName = bean.getTestingBeanName();
      // An explicit bean name takes precedence and the declared types are not consulted.
      if (beanName != null) {
        beansToNavigate.addAll(SpringModelSearchers.findBeans(combinedModel, beanName));
      } else {
        final Set<SpringBeanPointer<?>> beansByType = findBeansByType(member, combinedModel, bean);
        beansToNavigate.addAll(beansByType);
      }
    }
    return beansToNavigate;
  }

  private static Set<SpringBeanPointer<?>> findBeansByType(@NotNull PsiMember member,
                                                           CommonSpringModel combinedModel,
                                                           SpringTestingContextBean bean) {
    // Candidates are the union over all declared testing types, each converted to an autowire type
    // and resolved in the member's context.
    Set<SpringBeanPointer<?>> foundBeans = bean.getTestingTypes().stream()
      .flatMap(type -> SpringAutowireUtil.getAutowiredBeansFor(member, SpringAutowireUtil.getAutowiredType(type), combinedModel).stream())
      .collect(Collectors.toSet());

    // several candidates: prefer the bean named like the annotated field
    if (foundBeans.size() > 1) {
      // Example: the beans fooA and fooB both match type Foo, and the field is named fooB, so only
      // fooB is returned; if no bean has that name, both remain.
      final String defaultBeanName = getDefaultBeanName(bean);
      if (defaultBeanName != null) {
        final SpringBeanPointer<?> beanPointer =
          ContainerUtil.find(foundBeans, pointer -> defaultBeanName.equals(((SpringBeanPointer<?>)pointer).getName()));
        if (beanPointer != null) {
          return Collections.singleton(beanPointer);
        }
      }
    }
    return foundBeans;
  }

  @Nullable
  @NlsSafe
  private static String getDefaultBeanName(SpringTestingContextBean bean) {
    final PsiMember psiElement = bean.getPsiElement();
    // Only field declarations supply a default name; class-level ones return null, so every
    // candidate is kept.
    if (psiElement instanceof PsiField) {
      return psiElement.getName();
    }
    return null;
  }
}
