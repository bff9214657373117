package com.intellij.spring.java;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * How a class is mapped to beans in its Spring model.
 */
public final class SpringJavaClassInfo {
  @NotNull private final PsiClass myClass;

  private SpringJavaClassInfo(@NotNull PsiClass psiClass) {
    myClass = psiClass;
  }

  @NotNull
  public static SpringJavaClassInfo getSpringJavaClassInfo(@NotNull PsiClass psiClass) {
    return new SpringJavaClassInfo(psiClass);
  }

  /**
   * Looks up the beans of exactly this class in the class's model.
   */
  @NotNull
  public MappedBeanInfo resolve() {
    return new MappedBeanInfo(SpringModelSearchers.findBeans(SpringModelUtils.getInstance().getPsiClassSpringModel(myClass),
                                                             SpringModelSearchParameters.byClass(myClass)));
  }

  /**
   * The beans of this class in its model that its stereotype annotation (or another annotation making it a bean)
   * declares.
   */
  @NotNull
  public List<com.intellij.spring.model.jam.JamSpringBeanPointer> getStereotypeMappedBeans() {
    List<com.intellij.spring.model.jam.JamSpringBeanPointer> result = new java.util.ArrayList<>();
    for (SpringBeanPointer<?> pointer : resolve().beans()) {
      if (pointer instanceof com.intellij.spring.model.jam.JamSpringBeanPointer jamPointer &&
          pointer.getSpringBean() instanceof SpringStereotypeElement) {
        result.add(jamPointer);
      }
    }
    return result;
  }

  /**
   * The beans a class is mapped to.
   */
  public record MappedBeanInfo(@NotNull List<SpringBeanPointer<?>> beans) {
    /**
     * Whether one of the beans is the class's own stereotype component.
     */
    public boolean isStereotypeJavaBean() {
      return beans.stream().anyMatch(pointer -> pointer.getSpringBean() instanceof SpringStereotypeElement);
    }
  }
}
