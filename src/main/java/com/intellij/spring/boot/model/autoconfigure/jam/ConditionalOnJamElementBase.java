package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A @ConditionalOn... annotation on an auto-configuration class or a bean method: the annotated member, the annotation
 * and the reading of its attributes. The subclasses say when their condition holds.
 */
public abstract class ConditionalOnJamElementBase implements ConditionalOnJamElement {
  @NotNull private final String myAnnotationFqn;
  @NotNull private final PsiModifierListOwner myOwner;

  protected ConditionalOnJamElementBase(@NotNull String annotationFqn, @NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    myAnnotationFqn = annotationFqn;
    myOwner = ref.getPsiElement();
  }

  /** The annotated class or method. */
  @NotNull
  public PsiModifierListOwner getPsiElement() {
    return myOwner;
  }

  @NotNull
  public String getAnnotationFqn() {
    return myAnnotationFqn;
  }

  @Nullable
  public PsiAnnotation getAnnotation() {
    return new JamAnnotationMeta(myAnnotationFqn).getAnnotation(myOwner);
  }

  @Nullable
  private PsiElementRef<PsiAnnotation> getAnnotationRef() {
    PsiAnnotation annotation = getAnnotation();
    return annotation == null ? null : PsiElementRef.real(annotation);
  }

  /** The texts of a string (or string array) attribute; empty when it is not set. */
  @NotNull
  protected List<String> getStrings(@NotNull String attributeName) {
    List<String> result = new ArrayList<>();
    for (JamStringAttributeElement<String> element : JamAttributeMeta.collectionString(attributeName).getJam(getAnnotationRef())) {
      String value = element.getStringValue();
      if (value != null) result.add(value);
    }
    return result;
  }

  /** The text of a single attribute (a string, or a boolean as "true"/"false"); null when it is not set. */
  @Nullable
  protected String getString(@NotNull String attributeName) {
    return JamAttributeMeta.singleString(attributeName).getJam(getAnnotationRef()).getStringValue();
  }

  protected boolean getBoolean(@NotNull String attributeName, boolean defaultValue) {
    String value = getString(attributeName);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  /** The class literals of a class (or class array) attribute, resolved or not. */
  @NotNull
  protected List<JamClassAttributeElement> getClassElements(@NotNull String attributeName) {
    return JamAttributeMeta.classCollection(attributeName).getJam(getAnnotationRef());
  }

  /** Whether the class of the name is on the module's class path (its sources, dependencies and libraries). */
  protected static boolean hasClass(@NotNull Module module, @NotNull String qualifiedName) {
    return findClass(module, qualifiedName) != null;
  }

  @Nullable
  protected static PsiClass findClass(@NotNull Module module, @NotNull String qualifiedName) {
    return JavaPsiFacade.getInstance(module.getProject()).findClass(qualifiedName, module.getModuleWithDependenciesAndLibrariesScope(false));
  }

  @Override
  public boolean isValid() {
    return myOwner.isValid();
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && myOwner.equals(((ConditionalOnJamElementBase)o).myOwner);
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClass(), myOwner);
  }

  @Override
  public String toString() {
    return "@" + myAnnotationFqn.substring(myAnnotationFqn.lastIndexOf('.') + 1) + " on " + myOwner;
  }
}
