package com.intellij.spring.core.analysis.jvm.jam.testContexts.override;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemRegistrar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A bean a Spring test overrides in its context ({@code @MockitoBean}, {@code @MockitoSpyBean},
 * {@code @TestBean}): on a field of the test, or on the test class with the types it overrides.
 */
public class SpringTestingContextBean {
  public static final List<String> ANNOTATIONS = List.of("org.springframework.test.context.bean.override.mockito.MockitoBean",
                                                         "org.springframework.test.context.bean.override.mockito.MockitoSpyBean",
                                                         "org.springframework.test.context.bean.override.convention.TestBean");

  /**
   * The overridden beans of a field, one per override annotation on it.
   */
  public static final SemKey<SpringTestingContextBean> TESTING_CONTEXT_BEAN_JAM_KEY = SemKey.createKey("SpringTestingContextBean");

  /**
   * The overridden bean of one override annotation on a test class.
   */
  public static final SemKey<SpringTestingContextBean> TESTING_CONTEXT_REPEATABLE_ANNO_JAM_KEY =
    SemKey.createKey("SpringTestingContextBeanAnnotation");

  private final PsiMember myMember;
  private final PsiAnnotation myAnnotation;

  public SpringTestingContextBean(@NotNull PsiMember member, @NotNull PsiAnnotation annotation) {
    myMember = member;
    myAnnotation = annotation;
  }

  /**
   * The field or class the annotation is on.
   */
  @NotNull
  public PsiMember getPsiElement() {
    return myMember;
  }

  @NotNull
  public PsiAnnotation getAnnotation() {
    return myAnnotation;
  }

  /**
   * The name of the overridden bean, when the annotation gives one ({@code name} or {@code value}).
   */
  @Nullable
  public String getTestingBeanName() {
    for (String attribute : List.of("name", "value")) {
      String name = AnnotationUtil.getStringAttributeValue(myAnnotation, attribute);
      if (name != null && !name.isEmpty()) return name;
    }
    return null;
  }

  /**
   * The types of the overridden beans: the annotation's {@code types}, else the type of the field.
   */
  @NotNull
  public Collection<PsiType> getTestingTypes() {
    List<PsiType> types = new ArrayList<>();
    PsiAnnotationMemberValue value = myAnnotation.findDeclaredAttributeValue("types");
    for (PsiAnnotationMemberValue item : AnnotationUtil.arrayAttributeValues(value)) {
      if (item instanceof PsiClassObjectAccessExpression classLiteral) {
        types.add(classLiteral.getOperand().getType());
      }
    }
    if (types.isEmpty() && myMember instanceof PsiField field) {
      types.add(field.getType());
    }
    return types;
  }

  @NotNull
  private static List<SpringTestingContextBean> create(@NotNull PsiMember member) {
    PsiModifierList modifierList = member.getModifierList();
    if (modifierList == null) return Collections.emptyList();
    List<SpringTestingContextBean> beans = new ArrayList<>();
    for (PsiAnnotation annotation : modifierList.getAnnotations()) {
      if (ANNOTATIONS.contains(annotation.getQualifiedName())) beans.add(new SpringTestingContextBean(member, annotation));
    }
    return beans;
  }

  /**
   * Registers the providers of both keys.
   */
  public static void register(@NotNull SemRegistrar registrar) {
    registrar.registerSemProvider(TESTING_CONTEXT_BEAN_JAM_KEY, (element, context) ->
      element instanceof PsiField field ? create(field) : null);
    registrar.registerSemProvider(TESTING_CONTEXT_REPEATABLE_ANNO_JAM_KEY, (element, context) -> {
      if (!(element instanceof PsiAnnotation annotation) || !ANNOTATIONS.contains(annotation.getQualifiedName())) return null;
      PsiClass owner = PsiTreeUtil.getParentOfType(annotation, PsiClass.class);
      return owner == null ? null : List.of(new SpringTestingContextBean(owner, annotation));
    });
  }
}
