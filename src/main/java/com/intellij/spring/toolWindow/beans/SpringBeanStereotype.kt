package com.intellij.spring.toolWindow.beans

import com.intellij.microservices.jvm.beans.BeanStereotype
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement
import com.intellij.spring.model.SpringBeanPointer
import java.util.function.Supplier
import javax.swing.Icon

/**
 * A kind of Spring bean the Beans view can filter by; further kinds are registered on the
 * extension point com.intellij.spring.beans.stereotype.
 */
abstract class SpringBeanStereotype(id: String, icon: Icon?, nameSupplier: Supplier<String>) : BeanStereotype(id, icon, nameSupplier) {
  /**
   * Whether the bean is of this kind in the module.
   */
  abstract fun accept(pointer: SpringBeanPointer<*>, module: Module): Boolean

  /**
   * The element whose documentation describes the bean, or null to use the bean's own element.
   */
  open fun getDocumentationElement(pointer: SpringBeanPointer<*>): PsiElement? = null
}
