/*
 * Points at one type listed in a named interface by its fully qualified name. Navigation looks up
 * the class only within the scope of the owning IDE module and returns NULL_PSI_ELEMENT when
 * nothing matches.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.openapi.module.Module
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.psi.util.PsiUtilCore

class SpringModulithNamedInterfaceType(val type: String,
                                       val module: Module) : PsiTarget {

  override fun getNavigationElement(): PsiElement {
    val javaPsiFacade = JavaPsiFacade.getInstance(module.project)
    val pc = javaPsiFacade.findClass(type, module.getModuleScope())
    return pc ?: PsiUtilCore.NULL_PSI_ELEMENT
  }

  override fun isValid(): Boolean {
    return true
  }
}
