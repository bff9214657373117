package com.intellij.spring.model.xml;

import org.jetbrains.annotations.NotNull;

/**
 * Gives every unnamed bean of an element kind one fixed name, the name the framework registers
 * such a bean under.
 */
public class FallBackBeanNameProvider<T extends DomSpringBean> implements BeanNameProvider<T> {
  @NotNull private final String myName;

  public FallBackBeanNameProvider(@NotNull String name) {
    myName = name;
  }

  @Override
  @NotNull
  public String getBeanName(T t) {
    return myName;
  }
}
