package com.intellij.spring.core.analysis.services.autowire

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.spring.model.BeanService
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.jam.stereotype.SpringConfiguration
import com.intellij.spring.model.jam.stereotype.SpringController
import com.intellij.spring.model.jam.stereotype.SuperClassSpringComponentStub
import org.jetbrains.uast.UClass

/**
 * Whether the bean is of a kind that gets injected into other beans: configuration classes and
 * controllers are not, nor beans whose type is not a class or is an annotation type.
 */
fun CommonSpringBean.isPermittedAutowireBeanType(): Boolean {
  if (this is SpringConfiguration || this is SpringController) return false
  val psiClass = (beanType as? PsiClassType)?.resolve() ?: return false
  return !psiClass.isAnnotationType
}

/**
 * Whether the bean may be autowired into the class: a valid bean of a permitted type whose class is
 * neither the target class nor one nested in it.
 */
fun checkAutowireCandidate(targetClass: UClass, pointer: SpringBeanPointer<*>): Boolean {
  if (!pointer.isValid) return false
  val beanClass = pointer.beanClass ?: return false
  val target = targetClass.javaPsi
  if (beanClass == target || PsiTreeUtil.isAncestor(target, beanClass, true)) return false
  return pointer.springBean.isPermittedAutowireBeanType()
}

/**
 * The bean seen as each of its base classes and interfaces (java.lang.Object left out), nearest
 * first, as pointers to [SuperClassSpringComponentStub]s of the bean.
 */
fun SpringBeanPointer<*>.getBaseClassesAndInterfaces(): List<SpringBeanPointer<*>> {
  val beanClass = beanClass ?: return emptyList()
  val original = springBean
  val supers = LinkedHashSet<PsiClass>()
  collectSupers(beanClass, supers)
  supers.remove(beanClass)
  val beanService = BeanService.getInstance()
  return supers.map { superClass -> beanService.createSpringBeanPointer(SuperClassSpringComponentStub(original, superClass)) }
}

private fun collectSupers(psiClass: PsiClass, result: MutableSet<PsiClass>) {
  for (superClass in psiClass.supers) {
    if (superClass.qualifiedName == "java.lang.Object") continue
    if (result.add(superClass)) collectSupers(superClass, result)
  }
}
