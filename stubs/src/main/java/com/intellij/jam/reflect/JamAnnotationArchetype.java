// Stand-in for the host IDE's JamAnnotationArchetype: attribute metas that several annotation metas share.
package com.intellij.jam.reflect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JamAnnotationArchetype {
  private final JamAnnotationArchetype myParent;
  private final List<JamAttributeMeta<?>> myAttributes = new CopyOnWriteArrayList<>();

  public JamAnnotationArchetype() {
    this(null);
  }

  public JamAnnotationArchetype(JamAnnotationArchetype parent) {
    myParent = parent;
  }

  public JamAnnotationArchetype addAttribute(JamAttributeMeta<?> attributeMeta) {
    myAttributes.add(attributeMeta);
    return this;
  }

  /** The attributes of the parent archetype, then this one's. */
  public List<JamAttributeMeta<?>> getAttributes() {
    List<JamAttributeMeta<?>> result = new CopyOnWriteArrayList<>();
    if (myParent != null) result.addAll(myParent.getAttributes());
    result.addAll(myAttributes);
    return result;
  }
}
