// Stand-in for the host IDE's OptionController: reads and writes the option values of an inspection by id.
package com.intellij.codeInspection.options;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class OptionController {
  private final Map<String, Supplier<Object>> myGetters = new HashMap<>();
  private final OptionController myParent;

  public OptionController() {
    this(null);
  }

  private OptionController(OptionController parent) {
    myParent = parent;
  }

  /** A controller that answers the option of the given id from the supplier, and the others as this one. */
  @SuppressWarnings("unchecked")
  public OptionController onValue(String bindId, Supplier<?> getter) {
    OptionController result = new OptionController(this);
    result.myGetters.put(bindId, (Supplier<Object>)getter);
    return result;
  }

  public Object getOption(String bindId) {
    Supplier<Object> getter = myGetters.get(bindId);
    if (getter != null) return getter.get();
    return myParent != null ? myParent.getOption(bindId) : null;
  }

  /** A controller over the public fields of the object (an option's id is the field's name). */
  public static OptionController fieldsOf(Object owner) {
    OptionController controller = new OptionController();
    for (java.lang.reflect.Field field : owner.getClass().getFields()) {
      if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
      controller.myGetters.put(field.getName(), () -> {
        try {
          return field.get(owner);
        }
        catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      });
    }
    return controller;
  }
}
