/*
 * Represents a component scan declared through a custom annotation that is itself annotated with
 * @ComponentScan. It keeps the annotation's qualified name and the class, and looks the annotation
 * up on the class whenever it is asked. It works out which of the custom annotation's attributes
 * carry packages by finding @AliasFor onto @ComponentScan's value or basePackages. The inherited
 * package, filter and validity logic of SpringComponentScan then runs on that annotation and those
 * attribute names.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.aliasFor.SpringAliasFor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A component scan declared by an annotation that is itself annotated with @ComponentScan; the
 * packages come from its attributes that alias those of @ComponentScan.
 */
public class CustomJamComponentScan extends SpringComponentScan {
  public static final SemKey<JamMemberMeta<PsiClass, CustomJamComponentScan>> META_KEY =
    JamService.ALIASING_MEMBER_META_KEY.subKey("CustomJamComponentScanMeta");
  public static final SemKey<CustomJamComponentScan> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("CustomJamComponentScan");
  public static final SemKey<JamAnnotationMeta> JAM_ANNO_META_KEY = JamService.ANNO_META_KEY.subKey("CustomJamComponentScanAnnoMeta");

  @NotNull private final String myAnnotation;
  @NotNull private final PsiClass myClass;

  /**
   * Uses the base class's no-argument constructor, so the base holds no annotation and relies on
   * the getAnnotation override below.
   */
  public CustomJamComponentScan(@NotNull String annotation, @NotNull PsiClass psiClass) {
    myAnnotation = annotation;
    myClass = psiClass;
  }

  @Override
  @Nullable
  public PsiAnnotation getAnnotation() {
    // The annotation is found again on each call rather than stored; the result is null when the
    // class has no modifier list or no longer carries the annotation.
    PsiModifierList modifierList = myClass.getModifierList();
    return modifierList == null ? null : modifierList.findAnnotation(myAnnotation);
  }

  @Override
  @NotNull
  public PsiClass getPsiElement() {
    return myClass;
  }

  /**
   * The custom annotation's attributes that alias the package attributes of @ComponentScan.
   */
  @Override
  @NotNull
  protected List<String> getPackageAttributeNames() {
    List<String> names = new ArrayList<>();
    PsiAnnotation annotation = getAnnotation();
    PsiClass annotationClass = annotation == null ? null : annotation.resolveAnnotationType();
    if (annotationClass == null) return names;
    // A method scan() marked @AliasFor(annotation = ComponentScan.class, attribute =
    // "basePackages") adds the name scan. Aliases onto other annotations or onto other attributes
    // are ignored.
    for (PsiMethod method : annotationClass.getMethods()) {
      SpringAliasFor aliasFor = SpringAliasFor.METHOD_META.getJamElement(method);
      if (aliasFor != null && COMPONENT_SCAN.equals(aliasFor.getAnnotation()) &&
          List.of("value", "basePackages").contains(aliasFor.getAttributeName())) {
        names.add(method.getName());
      }
    }
    return names;
  }
}
