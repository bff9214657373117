package com.intellij.spring.model.jam.stereotype;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.spring.model.jam.utils.JamAnnotationTypeUtil;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A component marked by a stereotype annotation or by an annotation that the stereotype annotates.
 */
public abstract class SpringMetaStereotypeComponent extends SpringStereotypeElement {
  protected SpringMetaStereotypeComponent(@Nullable String annotation, @NotNull PsiElementRef<PsiClass> ref) {
    super(annotation, ref);
  }

  protected SpringMetaStereotypeComponent(@Nullable String annotation, @NotNull PsiClass psiClass) {
    super(annotation, psiClass);
  }

  /**
   * The qualified name of the class's annotation that makes it this stereotype: the stereotype annotation itself, or an
   * annotation meta-annotated with it (e.g. {@code @RestController} for {@code @Controller}); null when there is none.
   */
  @Nullable
  public String getDefiningAnnotation() {
    String stereotype = getAnnotationName();
    PsiClass psiClass = getPsiElement();
    if (stereotype == null || psiClass == null) return null;
    for (com.intellij.psi.PsiAnnotation annotation : psiClass.getAnnotations()) {
      String name = annotation.getQualifiedName();
      if (stereotype.equals(name)) return name;
      com.intellij.psi.PsiClass annotationClass = name == null ? null
        : com.intellij.psi.JavaPsiFacade.getInstance(psiClass.getProject()).findClass(name, psiClass.getResolveScope());
      if (annotationClass != null && com.intellij.codeInsight.MetaAnnotationUtil.isMetaAnnotated(annotationClass, java.util.List.of(stereotype))) {
        return name;
      }
    }
    return null;
  }

  /**
   * The annotation and every annotation of the module annotated with it, directly or through
   * others.
   */
  @NotNull
  public static Collection<String> getAnnotations(@Nullable Module module, @NotNull String annotation) {
    Set<String> names = new LinkedHashSet<>();
    names.add(annotation);
    if (module != null) {
      for (PsiClass annotationClass : JamAnnotationTypeUtil.getInstance(module).getAnnotationTypesWithChildren(annotation)) {
        String name = annotationClass.getQualifiedName();
        if (name != null) names.add(name);
      }
    }
    return names;
  }
}
