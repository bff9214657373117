// Stand-in for the host IDE's SkipDefaultValuesSerializationFilters: when writing an object, leaves out the fields that
// hold the value a new object of the class has.
package com.intellij.util.xmlb;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class SkipDefaultValuesSerializationFilters {
  private final Map<Class<?>, Object> myDefaults = new ConcurrentHashMap<>();

  /** Whether the field of the bean holds something other than its default. */
  public boolean accepts(Field field, Object bean) {
    try {
      Object defaults = myDefaults.computeIfAbsent(bean.getClass(), aClass -> {
        try {
          java.lang.reflect.Constructor<?> constructor = aClass.getDeclaredConstructor();
          constructor.setAccessible(true);
          return constructor.newInstance();
        }
        catch (ReflectiveOperationException e) {
          throw new XmlSerializationException("cannot make " + aClass.getName(), e);
        }
      });
      field.setAccessible(true);
      return !Objects.equals(field.get(bean), field.get(defaults));
    }
    catch (IllegalAccessException e) {
      return true;
    }
  }
}
