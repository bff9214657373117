/*
 * Supplies the display text, icon and type label for a Spring bean node in a logical structure
 * view, all read from the wrapped springBean. The icon follows the bean's stereotype. The type
 * label picks a qualifier, package or bean name and, for services and Java-config beans, appends
 * the scope.
 */
package com.intellij.spring.model.logical

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.psi.util.PsiUtil
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.model.jam.JamPsiMemberSpringBean
import com.intellij.spring.model.jam.javaConfig.SpringJavaBean
import com.intellij.spring.model.jam.stereotype.SpringConfiguration
import com.intellij.spring.model.jam.stereotype.SpringController
import com.intellij.spring.model.jam.stereotype.SpringMetaStereotypeComponent
import com.intellij.spring.model.jam.stereotype.SpringRepository
import com.intellij.spring.model.jam.stereotype.SpringService
import com.intellij.spring.model.scope.SpringBeanScope
import java.util.Locale
import javax.swing.Icon

class SpringBeanPresentationProvider : PresentationProvider<SpringBeanLogicalModel>() {
  override fun getName(t: SpringBeanLogicalModel): String {
    // Falls back to the bean name and then to an empty string, so the result is never null.
    return t.springBean.beanType?.presentableText ?: t.springBean.beanName ?: ""
  }

  override fun getIcon(t: SpringBeanLogicalModel): Icon {
    // Cases are checked top to bottom, so a bean matching several of these types gets the first
    // matching icon.
    return when (t.springBean) {
      is SpringRepository -> SpringApiIcons.SpringData
      is SpringController -> SpringApiIcons.SpringWeb
      is SpringConfiguration -> SpringApiIcons.SpringJavaConfig
      else -> SpringApiIcons.Spring
    }
  }

  override fun getTypeName(t: SpringBeanLogicalModel): String? {
    // A qualifier counts only when exactly one exists, so zero or several leave name null at this
    // point.
    var name : Any? = t.springBean.springQualifiers.takeIf { it.size == 1 }?.firstOrNull()?.qualifierValue
    (t.springBean as? SpringMetaStereotypeComponent)?.let { name = PsiUtil.getPackageName(it.psiElement) ?: name }
    name = name ?: t.springBean.beanName

    if (t.springBean is SpringService || t.springBean is SpringJavaBean) {
      // A missing scope counts as singleton. With name "repo" and a scope whose value is
      // "prototype", the label becomes "repo | PROTOTYPE", while a null name leaves only the
      // upper-cased scope.
      val scope = (t.springBean as JamPsiMemberSpringBean<*>).springScope ?: SpringBeanScope.SINGLETON_SCOPE
      if (name != null) name = "$name | "
      name = "${name ?: ""}" + scope.value().uppercase(Locale.ROOT)
    }
    return name as String?
  }


}
