package com.intellij.spring.model.jam.testContexts;

import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassAttributeMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A test context declared by an annotation other than @ContextConfiguration itself (one that a library defines for its
 * own tests): the test class and that annotation on it. By default the context is made of the classes the annotation's
 * {@code classes} attribute names; kinds that find their configuration otherwise override {@link #getConfigurationClasses()}.
 */
public abstract class CustomContextConfiguration extends CommonModelElement.PsiBase implements ContextConfiguration {
  /** The {@code classes} attribute: the configuration classes named on the annotation. */
  protected static final JamClassAttributeMeta.Collection CLASSES_ATTR_META = JamAttributeMeta.classCollection("classes");

  @NotNull private final String myAnnotationFqn;
  @NotNull private final PsiClass myPsiClass;
  /** The annotation on the test class; null when the class does not carry it. */
  @Nullable protected final PsiElementRef<PsiAnnotation> myPsiAnnotation;

  protected CustomContextConfiguration(@NotNull String anno, @NotNull PsiClass psiClass) {
    myAnnotationFqn = anno;
    myPsiClass = psiClass;
    myPsiAnnotation = new JamAnnotationMeta(anno).getAnnotationRef(psiClass);
  }

  @Override
  @NotNull
  public PsiClass getPsiElement() {
    return myPsiClass;
  }

  /** The qualified name of the annotation that declares the context. */
  @NotNull
  public String getAnnotationFqn() {
    return myAnnotationFqn;
  }

  @Nullable
  public PsiAnnotation getAnnotation() {
    return myPsiAnnotation == null ? null : myPsiAnnotation.getPsiElement();
  }

  /** The classes named in the annotation's {@code classes} attribute that resolve. */
  @Override
  @NotNull
  public List<PsiClass> getConfigurationClasses() {
    List<PsiClass> classes = new ArrayList<>();
    for (JamClassAttributeElement element : CLASSES_ATTR_META.getJam(myPsiAnnotation)) {
      PsiClass value = element.getValue();
      if (value != null) classes.add(value);
    }
    return classes;
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && myPsiClass.equals(((CustomContextConfiguration)o).myPsiClass) &&
           myAnnotationFqn.equals(((CustomContextConfiguration)o).myAnnotationFqn);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myPsiClass, myAnnotationFqn);
  }
}
