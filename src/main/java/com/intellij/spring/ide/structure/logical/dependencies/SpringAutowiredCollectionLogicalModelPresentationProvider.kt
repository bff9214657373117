/*
 * Supplies the tree text and icon for a collection injection point. The name joins the collection
 * class name and the member name, falling back to simpler text when either is missing. The icon is
 * chosen from the stereotype of the first injected bean.
 */
package com.intellij.spring.ide.structure.logical.dependencies

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.psi.PsiMember
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.model.jam.stereotype.SpringConfiguration
import com.intellij.spring.model.jam.stereotype.SpringController
import com.intellij.spring.model.jam.stereotype.SpringRepository

import javax.swing.Icon

class SpringAutowiredCollectionLogicalModelPresentationProvider : PresentationProvider<SpringAutowiredCollectionLogicalModel>() {
  /**
   * Checking isValid first keeps navigationElement's !! from throwing. With class List and member
   * handlers the result is "List<handlers>". Without a class name it is just "handlers", and a
   * navigation element that is not a PsiMember, or has no name, gives "???".
   */
  override fun getName(t: SpringAutowiredCollectionLogicalModel): String =
    if (!t.isValid) "" else (t.navigationElement as? PsiMember)?.name?.let { beanName ->
      t.collectionClass?.name?.let { "$it<$beanName>" } ?: beanName
    } ?: "???"

  override fun getIcon(t: SpringAutowiredCollectionLogicalModel): Icon {
    // first() throws NoSuchElementException when springBeans is empty.
    val bean = t.springBeans.first()
    // Branches are tested in order, so a bean matching several types gets the icon of the first
    // match.
    return when(bean) {
      is SpringRepository -> SpringApiIcons.SpringData
      is SpringController -> SpringApiIcons.SpringWeb
      is SpringConfiguration -> SpringApiIcons.SpringJavaConfig
      else -> SpringApiIcons.Spring
    }
  }

  /**
   * An empty type name means no type label is shown beside the name.
   */
  override fun getTypeName(t: SpringAutowiredCollectionLogicalModel): String =
    ""
}
