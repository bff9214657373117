/*
 * Models a custom query annotation on a repository method without holding PSI directly. It keeps
 * an anchor to the method and a link that finds the annotation by its qualified name among that
 * method's children, resolving both each time they are asked for. The three keys hang these
 * elements off the shared query-annotation keys of the interface it implements.
 */
package com.intellij.spring.data.commons.model.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.psi.PsiAnchor;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.ref.AnnotationChildLink;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringCustomQueryAnnotation implements SpringQueryAnnotationDefinition {

  public static final SemKey<JamAnnotationMeta> JAM_ANNO_META_KEY = QUERY_JAM_ANNOTATION_KEY.subKey("SpringCustomQueryAnnotation");
  public static final SemKey<SpringCustomQueryAnnotation> JAM_KEY = QUERY_ANNOTATION_JAM_KEY.subKey("SpringCustomQueryAnnotation");
  public static final SemKey<JamMemberMeta<PsiMethod, SpringCustomQueryAnnotation>> META_KEY = QUERY_ANNOTATION_META_KEY.subKey("SpringCustomQueryAnnotation");

  /**
   * The resolved reference may yield null once the annotation is removed from the method.
   */
  protected final PsiElementRef<PsiAnnotation> myPsiAnnotation;
  private final PsiAnchor myPsiAnchor;
  private final AnnotationChildLink myAnnotationChildLink;

  public SpringCustomQueryAnnotation(@NotNull String anno, @NotNull PsiMethod psiMethodAnchor) {
    myAnnotationChildLink = new AnnotationChildLink(anno);
    myPsiAnchor = PsiAnchor.create(psiMethodAnchor);
    // Must run after the anchor is set, because getPsiElement reads myPsiAnchor to get the method
    // the child link searches.
    myPsiAnnotation = myAnnotationChildLink.createChildRef(getPsiElement());
  }

  @Override
  public PsiMethod getPsiElement() {
    // retrieve re-finds the method from the anchor on each call; the cast assumes the anchor was
    // built from a PsiMethod, as the constructor does.
    return (PsiMethod)myPsiAnchor.retrieve();
  }

  @Nullable
  @Override
  public PsiAnnotation getAnnotation() {
    return myPsiAnnotation.getPsiElement();
  }
}
