// Stand-in for the host IDE's ApplicationConfigurationType: the type of Java application run configurations.
package com.intellij.execution.application;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiMethodUtil;
import com.intellij.psi.util.PsiTreeUtil;

public final class ApplicationConfigurationType {
  private ApplicationConfigurationType() {
  }

  /** The class around the element (or the element itself) that has a main method; null when there is none. */
  public static PsiClass getMainClass(PsiElement element) {
    for (PsiClass aClass = PsiTreeUtil.getNonStrictParentOfType(element, PsiClass.class); aClass != null;
         aClass = PsiTreeUtil.getParentOfType(aClass, PsiClass.class, true)) {
      if (PsiMethodUtil.hasMainInClass(aClass)) return aClass;
    }
    return null;
  }
}
