@file:JvmName("SpringToolWindowServiceKt")

package com.intellij.spring.ide.ux.toolWindow

import com.intellij.jam.JamService
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.xml.XmlTag
import com.intellij.spring.model.BeanService
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.jam.JamPsiMemberSpringBean
import com.intellij.spring.model.xml.DomSpringBean
import com.intellij.util.xml.DomManager
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.toUElement

/**
 * The bean the element declares or lies in: a bean method or component class around it (Java, or
 * any UAST language), or an XML bean tag around it. Null when the element is in no bean.
 */
fun getPointer(element: PsiElement): SpringBeanPointer<*>? {
  val bean = findBean(element) ?: return null
  return BeanService.getInstance().createSpringBeanPointer(bean)
}

private fun findBean(element: PsiElement): CommonSpringBean? {
  var current: PsiElement? = element
  while (current != null && current !is PsiFile) {
    when (current) {
      is PsiMethod, is PsiClass -> getJamBean(current as PsiMember)?.let { return it }
      is XmlTag -> (DomManager.getDomManager(current.project).getDomElement(current) as? DomSpringBean)?.let { return it }
    }
    current = current.parent
  }

  // Other languages (Kotlin ...): the methods and classes around the element, through UAST.
  var uElement: UElement? = element.toUElement()
  while (uElement != null) {
    val javaPsi = when (uElement) {
      is UMethod -> uElement.javaPsi
      is UClass -> uElement.javaPsi
      else -> null
    }
    if (javaPsi != null) getJamBean(javaPsi)?.let { return it }
    uElement = uElement.uastParent
  }
  return null
}

private fun getJamBean(member: PsiMember): CommonSpringBean? =
  JamService.getJamService(member.project).getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, member)
