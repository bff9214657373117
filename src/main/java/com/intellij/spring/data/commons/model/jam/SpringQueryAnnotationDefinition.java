/*
 * Contract for query annotations on repository methods: the annotated method plus the annotation
 * itself, which can be missing. Its root keys derive from the JamService keys, and implementations
 * such as the custom query annotation derive their own subkeys from them.
 */
package com.intellij.spring.data.commons.model.jam;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiMethod;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.Nullable;

@Presentation(typeName = "@QueryAnnotation")
public interface SpringQueryAnnotationDefinition extends JamElement {

  SemKey<JamAnnotationMeta> QUERY_JAM_ANNOTATION_KEY = JamService.ANNO_META_KEY.subKey("QueryAnnotation");
  SemKey<SpringQueryAnnotationDefinition> QUERY_ANNOTATION_JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("QueryAnnotation");
  /**
   * The meta key comes from the JAM element key through getMetaKey, keeping the two keys paired.
   */
  SemKey<JamMemberMeta> QUERY_ANNOTATION_META_KEY = JamService.getMetaKey(QUERY_ANNOTATION_JAM_KEY);

  PsiMethod getPsiElement();

  @Nullable
  PsiAnnotation getAnnotation();
}
