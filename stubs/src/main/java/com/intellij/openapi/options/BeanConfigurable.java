// Stand-in for the host IDE's BeanConfigurable: settings made of check boxes bound to boolean properties of a bean.
package com.intellij.openapi.options;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Binds check boxes to boolean bean properties by name. Reset and isModified read each property
 * through an isX or getX method found by reflection, and apply writes through setX(boolean). A
 * missing or failing accessor throws IllegalStateException.
 */
public abstract class BeanConfigurable<T> implements UnnamedConfigurable {
  private final T myInstance;
  private final Map<String, JCheckBox> myCheckBoxes = new LinkedHashMap<>();

  protected BeanConfigurable(T beanInstance) {
    myInstance = beanInstance;
  }

  protected T getInstance() {
    return myInstance;
  }

  /** A check box for the boolean property (read through isX or getX, written through setX). */
  protected void checkBox(String propertyName, String title) {
    myCheckBoxes.put(propertyName, new JCheckBox(title));
  }

  @Override
  public JComponent createComponent() {
    JPanel panel = new JPanel();
    myCheckBoxes.values().forEach(panel::add);
    reset();
    return panel;
  }

  @Override
  public boolean isModified() {
    for (Map.Entry<String, JCheckBox> entry : myCheckBoxes.entrySet()) {
      if (read(entry.getKey()) != entry.getValue().isSelected()) return true;
    }
    return false;
  }

  @Override
  public void apply() throws ConfigurationException {
    for (Map.Entry<String, JCheckBox> entry : myCheckBoxes.entrySet()) write(entry.getKey(), entry.getValue().isSelected());
  }

  @Override
  public void reset() {
    for (Map.Entry<String, JCheckBox> entry : myCheckBoxes.entrySet()) entry.getValue().setSelected(read(entry.getKey()));
  }

  private boolean read(String property) {
    String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
    for (String prefix : new String[]{"is", "get"}) {
      try {
        Method getter = myInstance.getClass().getMethod(prefix + suffix);
        return Boolean.TRUE.equals(getter.invoke(myInstance));
      }
      catch (NoSuchMethodException ignored) {
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    throw new IllegalStateException("no boolean property " + property + " in " + myInstance.getClass());
  }

  private void write(String property, boolean value) {
    try {
      myInstance.getClass().getMethod("set" + Character.toUpperCase(property.charAt(0)) + property.substring(1), boolean.class).invoke(myInstance, value);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
