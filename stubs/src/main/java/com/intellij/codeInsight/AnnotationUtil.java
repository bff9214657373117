// Stand-in for the host IDE's AnnotationUtil: finds annotations by qualified name on PSI modifier-list owners.
package com.intellij.codeInsight;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AnnotationUtil {
  /** Also look at super methods of a method and super classes of a class. */
  public static final int CHECK_HIERARCHY = 0x01;

  private AnnotationUtil() {
  }

  /** The first annotation of the owner whose qualified name is one of the given; there are no external annotations here. */
  public static PsiAnnotation findAnnotation(PsiModifierListOwner listOwner, boolean skipExternal, String... annotationNames) {
    if (listOwner == null || annotationNames.length == 0) return null;
    PsiModifierList modifierList = listOwner.getModifierList();
    if (modifierList == null) return null;
    Set<String> names = new java.util.HashSet<>(java.util.Arrays.asList(annotationNames));
    for (PsiAnnotation annotation : modifierList.getAnnotations()) {
      if (names.contains(annotation.getQualifiedName())) return annotation;
    }
    return null;
  }

  public static PsiAnnotation[] findAnnotations(PsiModifierListOwner modifierListOwner, Collection<String> annotationNames) {
    if (modifierListOwner == null) return new PsiAnnotation[0];
    PsiModifierList modifierList = modifierListOwner.getModifierList();
    if (modifierList == null) return new PsiAnnotation[0];
    List<PsiAnnotation> result = new ArrayList<>();
    for (PsiAnnotation annotation : modifierList.getAnnotations()) {
      if (annotationNames.contains(annotation.getQualifiedName())) result.add(annotation);
    }
    return result.toArray(new PsiAnnotation[0]);
  }

  /** The elements of an array attribute value, or the value itself as a one-element list. */
  public static List<PsiAnnotationMemberValue> arrayAttributeValues(PsiAnnotationMemberValue attributeValue) {
    if (attributeValue instanceof PsiArrayInitializerMemberValue array) return Arrays.asList(array.getInitializers());
    return attributeValue == null ? List.of() : List.of(attributeValue);
  }

  public static boolean isAnnotated(PsiModifierListOwner listOwner, String annotationFQN, int flags) {
    return isAnnotated(listOwner, annotationFQN, flags, null);
  }

  public static boolean isAnnotated(PsiModifierListOwner listOwner, Collection<String> annotations, int flags) {
    for (String annotation : annotations) {
      if (isAnnotated(listOwner, annotation, flags, null)) return true;
    }
    return false;
  }

  private static boolean isAnnotated(PsiModifierListOwner listOwner, String annotationFQN, int flags, Set<PsiModifierListOwner> processed) {
    PsiModifierList modifierList = listOwner.getModifierList();
    if (modifierList == null) return false;
    if (modifierList.findAnnotation(annotationFQN) != null) return true;
    if ((flags & CHECK_HIERARCHY) == 0) return false;
    if (processed == null) processed = new HashSet<>();
    if (!processed.add(listOwner)) return false;
    if (listOwner instanceof PsiMethod method) {
      for (PsiMethod superMethod : method.findSuperMethods()) {
        if (isAnnotated(superMethod, annotationFQN, flags, processed)) return true;
      }
    }
    else if (listOwner instanceof PsiClass aClass) {
      for (PsiClass superClass : aClass.getSupers()) {
        if (isAnnotated(superClass, annotationFQN, flags, processed)) return true;
      }
    }
    return false;
  }

  /** The older form: whether the owner (or, checking the hierarchy, what it overrides or extends) has the annotation. */
  public static boolean isAnnotated(PsiModifierListOwner listOwner, String annotationFQN, boolean checkHierarchy) {
    return isAnnotated(listOwner, annotationFQN, checkHierarchy ? CHECK_HIERARCHY : 0, null);
  }

  /** The constant string value of the annotation's attribute, or null when it has none. */
  public static String getStringAttributeValue(PsiAnnotation annotation, String attributeName) {
    if (annotation == null) return null;
    return com.intellij.jam.model.util.JamCommonUtil.getObjectValue(annotation.findAttributeValue(attributeName), String.class);
  }

  public static PsiAnnotation findAnnotation(PsiModifierListOwner listOwner, String... annotationNames) {
    return findAnnotation(listOwner, false, annotationNames);
  }

  /** Whether the owner itself has one of the annotations. */
  public static boolean isAnnotated(PsiModifierListOwner listOwner, Collection<String> annotations) {
    return isAnnotated(listOwner, annotations, 0);
  }

  /** The first annotation of the owner (or, with checkHierarchy, of its super methods or classes) named by one of the names. */
  public static PsiAnnotation findAnnotation(PsiModifierListOwner listOwner, Collection<String> annotationNames, boolean skipExternal) {
    return findAnnotation(listOwner, skipExternal, annotationNames.toArray(new String[0]));
  }

  /** The first annotation of the owner named by one of the names. */
  public static PsiAnnotation findAnnotation(PsiModifierListOwner listOwner, Collection<String> annotationNames) {
    return findAnnotation(listOwner, annotationNames, false);
  }
}
