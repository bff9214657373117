package com.intellij.spring.core.analysis.services.autowire

import com.intellij.psi.PsiType
import com.intellij.spring.SpringPresentationProvider
import com.intellij.spring.model.SpringBeanPointer
import javax.swing.Icon

/**
 * A bean offered for autowiring, under the name it is offered with. [injectedBeanType] is the type
 * the injection point gets when it differs from the bean's own (a base class or an interface);
 * [isCollection] marks a bean offered as a member of a collection of beans.
 */
class SpringBeanPointerWrapper @JvmOverloads constructor(
  val bean: SpringBeanPointer<*>,
  val name: String,
  val icon: Icon? = SpringPresentationProvider.getSpringIcon(bean),
  val injectedBeanType: PsiType? = null,
  val isCollection: Boolean = false,
) {
  /**
   * Where the bean is declared, shown beside it: the name of its file, null when it has none.
   */
  val location: String?
    get() = bean.containingFile?.name

  override fun equals(other: Any?): Boolean =
    other is SpringBeanPointerWrapper && bean == other.bean && name == other.name && isCollection == other.isCollection &&
    injectedBeanType?.canonicalText == other.injectedBeanType?.canonicalText

  override fun hashCode(): Int = 31 * bean.hashCode() + name.hashCode()

  override fun toString(): String = name
}
