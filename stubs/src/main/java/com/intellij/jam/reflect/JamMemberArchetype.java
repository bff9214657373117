// Stand-in for the host IDE's JamMemberArchetype: the annotations a kind of JAM member is described by,
// shared with its parent archetype.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.psi.PsiModifierListOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JamMemberArchetype<Psi extends PsiModifierListOwner, Jam extends JamElement> {
  private final JamMemberArchetype<? super Psi, ? super Jam> myParent;
  private final List<JamAnnotationMeta> myAnnos = new CopyOnWriteArrayList<>();

  public JamMemberArchetype(JamMemberArchetype<? super Psi, ? super Jam> parent) {
    myParent = parent;
  }

  public JamMemberArchetype<Psi, Jam> addAnnotation(JamAnnotationMeta meta) {
    myAnnos.add(meta);
    return this;
  }

  /** The annotation metas of this archetype and its parents. */
  public List<JamAnnotationMeta> getAnnotations() {
    List<JamAnnotationMeta> result = new ArrayList<>(myAnnos);
    if (myParent != null) result.addAll(myParent.getAnnotations());
    return result;
  }
}
