package com.intellij.spring.core.analysis.jvm.jam.stereotype;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiType;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemRegistrar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An {@code @Import} on a configuration class: the classes it brings into the context.
 */
public class SpringImport {
  public static final String IMPORT_ANNOTATION = "org.springframework.context.annotation.Import";

  /**
   * The imports of a class, one per import annotation on it (custom ones included).
   */
  public static final SemKey<SpringImport> IMPORT_JAM_KEY = SemKey.createKey("SpringImport");

  private final PsiClass myPsiClass;
  private final PsiAnnotation myAnnotation;

  public SpringImport(@NotNull PsiClass psiClass, @Nullable PsiAnnotation annotation) {
    myPsiClass = psiClass;
    myAnnotation = annotation;
  }

  /**
   * The class that declares the import.
   */
  @NotNull
  public PsiClass getPsiElement() {
    return myPsiClass;
  }

  /**
   * The annotation written on the class.
   */
  @Nullable
  public PsiAnnotation getAnnotation() {
    return myAnnotation;
  }

  public boolean isValid() {
    return myPsiClass.isValid() && (myAnnotation == null || myAnnotation.isValid());
  }

  /**
   * The classes of the {@code value} of the import annotation that resolve.
   */
  @NotNull
  public List<PsiClass> getImportedClasses() {
    return getClassValues(getImportAnnotation());
  }

  /**
   * The {@code @Import} annotation whose value lists the imported classes.
   */
  @Nullable
  protected PsiAnnotation getImportAnnotation() {
    return myAnnotation;
  }

  @NotNull
  static List<PsiClass> getClassValues(@Nullable PsiAnnotation annotation) {
    Set<PsiClass> classes = new LinkedHashSet<>();
    if (annotation == null) return new ArrayList<>();
    PsiAnnotationMemberValue value = annotation.findAttributeValue("value");
    for (PsiAnnotationMemberValue item : AnnotationUtil.arrayAttributeValues(value)) {
      if (item instanceof PsiClassObjectAccessExpression classLiteral) {
        PsiType type = classLiteral.getOperand().getType();
        if (type instanceof PsiClassType classType) {
          PsiClass importedClass = classType.resolve();
          if (importedClass != null) classes.add(importedClass);
        }
      }
    }
    return new ArrayList<>(classes);
  }

  /**
   * The imports of the class: an {@code @Import} on it, and each annotation on it whose type is
   * annotated with {@code @Import} (a custom import such as {@code @EnableCaching}).
   */
  @NotNull
  public static List<SpringImport> getImports(@NotNull PsiClass psiClass) {
    List<SpringImport> imports = new ArrayList<>();
    PsiModifierList modifierList = psiClass.getModifierList();
    if (modifierList == null || psiClass.isAnnotationType()) return imports;
    for (PsiAnnotation annotation : modifierList.getAnnotations()) {
      if (IMPORT_ANNOTATION.equals(annotation.getQualifiedName())) {
        imports.add(new SpringImport(psiClass, annotation));
        continue;
      }
      PsiClass annotationType = annotation.resolveAnnotationType();
      if (annotationType == null) continue;
      PsiAnnotation metaImport = AnnotationUtil.findAnnotation(annotationType, IMPORT_ANNOTATION);
      if (metaImport != null) {
        imports.add(new CustomSpringImport(psiClass, annotation, metaImport));
      }
    }
    return imports;
  }

  /**
   * Registers the provider of {@link #IMPORT_JAM_KEY} for classes.
   */
  public static void register(@NotNull SemRegistrar registrar) {
    registrar.registerSemProvider(IMPORT_JAM_KEY, (element, context) ->
      element instanceof PsiClass psiClass ? getImports(psiClass) : null);
  }
}
