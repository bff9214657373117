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
