// Stand-in for the host IDE's TypePresentationService: the type name a class is shown by, from its @Presentation.
package com.intellij.ide;

import com.intellij.ide.presentation.Presentation;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

public abstract class TypePresentationService {
  /** The type name the class or one of its supertypes (nearest first) declares with @Presentation, or null. */
  public static String getDefaultTypeName(Class<?> aClass) {
    Deque<Class<?>> queue = new ArrayDeque<>();
    Set<Class<?>> visited = new HashSet<>();
    queue.add(aClass);
    while (!queue.isEmpty()) {
      Class<?> c = queue.poll();
      if (c == null || !visited.add(c)) continue;
      Presentation presentation = c.getAnnotation(Presentation.class);
      if (presentation != null && !presentation.typeName().isEmpty()) return presentation.typeName();
      if (c.getSuperclass() != null) queue.add(c.getSuperclass());
      queue.addAll(java.util.List.of(c.getInterfaces()));
    }
    return null;
  }
}
