/*
 * Models a class annotated with Spring Data REST's Projection as a JAM element and lists the
 * classes named in its "types" attribute. The static block registers the annotation meta on the
 * class meta and the "types" collection attribute on the annotation meta. Instances can be built
 * from either the class or the annotation. getDomainClasses reads the attribute through the stored
 * annotation reference.
 */
package com.intellij.spring.data.rest;

import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.JamElement;
import com.intellij.jam.annotations.JamPsiValidity;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SpringProjectionJamComponent implements JamElement {
  public static final JamClassMeta<SpringProjectionJamComponent> META = new JamClassMeta<>(SpringProjectionJamComponent.class);

  private static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta("org.springframework.data.rest.core.config.Projection");
  protected static final JamClassAttributeMeta.Collection CLASSES_ATTR_META = new JamClassAttributeMeta.Collection("types");

  static {
    // Runs once at class load, so the attribute meta is wired before any instance reads
    // CLASSES_ATTR_META.
    META.addAnnotation(ANNO_META);
    ANNO_META.addAttribute(CLASSES_ATTR_META);

  }

  private final PsiElementRef<PsiAnnotation> myPsiAnnotation;
  private final PsiClass myPsiClass;

  /**
   * JAM uses this to check whether the element is still valid; the concrete subclass supplies the
   * body.
   */
  @JamPsiValidity
  public abstract boolean isPsiValid();

  public SpringProjectionJamComponent(@NotNull final PsiClass psiClass) {
    myPsiClass = psiClass;
    // The reference is looked up on the class through ANNO_META, so it can point at nothing if the
    // annotation is absent.
    myPsiAnnotation = ANNO_META.getAnnotationRef(psiClass);
  }

  public SpringProjectionJamComponent(final PsiAnnotation annotation) {
    // Strict search starts above the annotation; the class is null if the annotation has no
    // enclosing class.
    myPsiClass = PsiTreeUtil.getParentOfType(annotation, PsiClass.class, true);
    myPsiAnnotation = PsiElementRef.real(annotation);
  }

  @NotNull
  public List<PsiClass> getDomainClasses() {
    final SmartList<PsiClass> imported = new SmartList<PsiClass>();
    for (JamClassAttributeElement jamClassAttributeElement : CLASSES_ATTR_META.getJam(myPsiAnnotation)) {
      // Unresolved entries are skipped, so for types = {A.class, Missing.class} with Missing
      // unresolvable, only A is returned.
      ContainerUtil.addIfNotNull(imported, jamClassAttributeElement.getValue());
    }
    return imported;
  }

  @Nullable
  public PsiAnnotation getAnnotation() {
    // Null when the referenced annotation is not present.
    return myPsiAnnotation.getPsiElement();
  }
}
