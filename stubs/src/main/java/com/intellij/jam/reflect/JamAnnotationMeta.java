// Stand-in for the host IDE's JamAnnotationMeta: an annotation (by qualified name) and the metas of its attributes.
package com.intellij.jam.reflect;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JamAnnotationMeta {
  private final String myAnnoName;
  private final List<JamAttributeMeta<?>> myAttributes = new CopyOnWriteArrayList<>();

  public JamAnnotationMeta(String annoName) {
    myAnnoName = annoName;
  }

  /** An annotation that has the attributes of the archetype besides its own; the meta key names it for the semantic service. */
  public JamAnnotationMeta(String annoName, JamAnnotationArchetype archetype, com.intellij.semantic.SemKey<JamAnnotationMeta> metaKey) {
    this(annoName, archetype);
  }

  public JamAnnotationMeta(String annoName, JamAnnotationArchetype archetype) {
    myAnnoName = annoName;
    if (archetype != null) myAttributes.addAll(archetype.getAttributes());
  }

  String getAnnoName() {
    return myAnnoName;
  }

  public JamAnnotationMeta addAttribute(JamAttributeMeta<?> attributeMeta) {
    myAttributes.add(attributeMeta);
    return this;
  }

  public List<JamAttributeMeta<?>> getAttributes() {
    return myAttributes;
  }

  /** The meta of the named attribute ("value" when the name is null). */
  public JamAttributeMeta<?> findAttribute(String name) {
    String attributeName = name == null ? "value" : name;
    for (JamAttributeMeta<?> meta : myAttributes) {
      if (meta.getAttributeName().equals(attributeName)) return meta;
    }
    return null;
  }

  /** A reference to this annotation on the owner; null when the owner does not have it. */
  public PsiElementRef<PsiAnnotation> getAnnotationRef(PsiModifierListOwner owner) {
    PsiAnnotation annotation = getAnnotation(owner);
    return annotation == null ? null : PsiElementRef.real(annotation);
  }

  public PsiAnnotation getAnnotation(PsiModifierListOwner owner) {
    PsiModifierList modifierList = owner.getModifierList();
    return modifierList == null ? null : modifierList.findAnnotation(myAnnoName);
  }

  /** The attribute of this annotation on the owner; when the annotation is absent, an element without value. */
  public <T> T getAttribute(PsiModifierListOwner owner, JamAttributeMeta<T> meta) {
    PsiAnnotation annotation = getAnnotation(owner);
    return meta.getJam(annotation == null ? null : PsiElementRef.real(annotation));
  }
}
