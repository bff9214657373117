// Stand-in for the host IDE's PsiClassImplUtil: helpers for classes (their icon).
package com.intellij.psi.impl;

import com.intellij.psi.PsiClass;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;

import javax.swing.Icon;

public final class PsiClassImplUtil {
  private PsiClassImplUtil() {
  }

  /** The icon of the class's kind (class, interface, enum, annotation). */
  public static Icon getClassIcon(int flags, PsiClass aClass) {
    PlatformIcons kind = aClass.isAnnotationType() ? PlatformIcons.Annotation : aClass.isInterface() ? PlatformIcons.Interface
                                                                              : aClass.isEnum() ? PlatformIcons.Enum : PlatformIcons.Class;
    return IconManager.getInstance().getPlatformIcon(kind);
  }
}
