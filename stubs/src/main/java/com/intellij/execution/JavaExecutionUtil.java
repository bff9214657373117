// Stand-in for the host IDE's JavaExecutionUtil: names and modules of classes to run.
package com.intellij.execution;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.ClassUtil;

public final class JavaExecutionUtil {
  private JavaExecutionUtil() {
  }

  /** The class name shown for a configuration: the short name of the class. */
  public static String getPresentableClassName(String rtClassName) {
    if (rtClassName == null) return null;
    String name = rtClassName.substring(rtClassName.lastIndexOf('.') + 1);
    return name.substring(name.lastIndexOf('$') + 1);
  }

  /** The name the JVM knows the class by (nested classes joined with '$'). */
  public static String getRuntimeQualifiedName(PsiClass aClass) {
    return ClassUtil.getJVMClassName(aClass);
  }

  public static Module findModule(PsiClass psiClass) {
    return ModuleUtilCore.findModuleForPsiElement(psiClass);
  }
}
