// Stand-in for the host IDE's XmlSerializerUtil: copies the state of one settings bean into another of the same class.
package com.intellij.util.xmlb;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class XmlSerializerUtil {
  private XmlSerializerUtil() {
  }

  /** Copies every non-static field (declared in the class and its superclasses) from one bean to the other. */
  public static <T> void copyBean(T from, T to) {
    for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
        try {
          field.setAccessible(true);
          field.set(to, field.get(from));
        }
        catch (ReflectiveOperationException | RuntimeException e) {
          throw new XmlSerializationException("cannot copy " + field + ": " + e, e);
        }
      }
    }
  }
}
