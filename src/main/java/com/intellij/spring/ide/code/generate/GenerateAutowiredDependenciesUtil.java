package com.intellij.spring.ide.code.generate;

import com.intellij.psi.PsiClass;
import com.intellij.spring.java.SpringJavaClassInfo;
import com.intellij.spring.model.utils.SpringCommonUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Which classes can have dependencies autowired into them.
 */
public final class GenerateAutowiredDependenciesUtil {
  private GenerateAutowiredDependenciesUtil() {
  }

  /**
   * Whether the class is a bean: annotated as a component, or mapped to a bean of its model (declared
   * in XML or by a bean method, for example).
   */
  public static boolean isAnnotatedOrMapped(@NotNull PsiClass psiClass) {
    if (SpringCommonUtils.isAnnotatedComponent(psiClass)) return true;
    return !SpringJavaClassInfo.getSpringJavaClassInfo(psiClass).resolve().beans().isEmpty();
  }
}
