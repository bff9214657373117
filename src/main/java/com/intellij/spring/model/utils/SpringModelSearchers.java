package com.intellij.spring.model.utils;

import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bean searches in a model.
 */
public final class SpringModelSearchers {
  private SpringModelSearchers() {
  }

  /**
   * The first valid bean with the name or an alias equal to it.
   */
  @Nullable
  public static SpringBeanPointer<?> findBean(@NotNull CommonSpringModel model, @NotNull String beanName) {
    SpringModelSearchParameters.BeanName params = SpringModelSearchParameters.byName(beanName);
    for (SpringBeanPointer<?> pointer : model.getAllCommonBeans()) {
      if (pointer.isValid() && params.matches(pointer)) return pointer;
    }
    return null;
  }

  /**
   * The valid beans that the parameters match, in the model's order.
   */
  @NotNull
  @SuppressWarnings("unchecked")
  public static <T extends SpringBeanPointer<?>> List<T> findBeans(@NotNull CommonSpringModel model, @NotNull SpringModelSearchParameters.BeanClass params) {
    List<T> result = new ArrayList<>();
    for (SpringBeanPointer<?> pointer : model.getAllCommonBeans()) {
      if (pointer.isValid() && params.matches(pointer)) result.add((T)pointer);
    }
    return result;
  }

  /**
   * The valid beans with the name or an alias equal to it, in the model's order.
   */
  @NotNull
  public static List<SpringBeanPointer<?>> findBeans(@NotNull CommonSpringModel model, @NotNull String beanName) {
    SpringModelSearchParameters.BeanName params = SpringModelSearchParameters.byName(beanName);
    List<SpringBeanPointer<?>> result = new ArrayList<>();
    for (SpringBeanPointer<?> pointer : model.getAllCommonBeans()) {
      if (pointer.isValid() && params.matches(pointer)) result.add(pointer);
    }
    return result;
  }

  public static boolean doesBeanExist(@NotNull CommonSpringModel model, @NotNull SpringModelSearchParameters.BeanClass params) {
    for (SpringBeanPointer<?> pointer : model.getAllCommonBeans()) {
      if (pointer.isValid() && params.matches(pointer)) return true;
    }
    return false;
  }
}
