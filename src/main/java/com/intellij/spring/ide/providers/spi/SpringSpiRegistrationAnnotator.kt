/*
 * Adds a gutter marker on the name of a class that is a Spring bean candidate but is neither a
 * stereotype bean nor an XML-mapped bean. The marker itself is built by
 * SpringSpiRegistrationLineMarker. The batch overload checks once that the project has the Spring
 * library, then hands the elements to the base class, which calls the per-element overload for
 * each one.
 */
package com.intellij.spring.ide.providers.spi

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.icons.AllIcons
import com.intellij.psi.PsiElement
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.SpringLibraryUtil
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.ide.gutter.SpringBeanAnnotator
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.ui.LayeredIcon

import javax.swing.Icon

import org.jetbrains.uast.UClass
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.sourcePsiElement

class SpringSpiRegistrationAnnotator : RelatedItemLineMarkerProvider() {
  override fun getId(): String {
    return "SpringSpiRegistrationAnnotator"
  }

  override fun getName(): String {
    return SpringBundle.message("SpringSpiRegistrationAnnotator.spring.factories.registration")
  }

  override fun getIcon(): Icon {
    return ICON
  }

  /**
   * Stacks the Spring icon with the "new" action icon; as an instance property it is built for
   * each provider instance.
   */
  val ICON: Icon = LayeredIcon.layeredIcon {
    arrayOf(
      SpringApiIcons.Spring,
      AllIcons.Actions.New
    )
  }

  override fun collectNavigationMarkers(
    elements: List<PsiElement>,
    result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
    forNavigation: Boolean,
  ) {
    // An empty list returns without markers, and the library check for the whole batch uses the
    // first element's project.
    val element = elements.firstOrNull()
    if (element == null || !SpringLibraryUtil.hasSpringLibrary(element.project)) {
      return
    }

    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  override fun collectNavigationMarkers(
    element: PsiElement,
    result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
  ) {
    // Checked again because this overload can be called directly, without going through the batch
    // overload.
    if (!SpringLibraryUtil.hasSpringLibrary(element.project)) return

    val parentForIdentifier = UastUtils.getUParentForIdentifier(element)
    // Only an identifier whose UAST parent is a class declaration gets a marker; anything else
    // returns here.
    val uClass: UClass = parentForIdentifier as? UClass ?: return
    // The class's anchor, its name identifier, is the element the marker is attached to.
    val nameIdentifier = uClass.uastAnchor.sourcePsiElement ?: return
    val psiClass = uClass.javaPsi

    // Stereotype beans and XML-mapped beans are excluded, so only bean candidates that lack such a
    // registration are marked.
    if (SpringCommonUtils.isSpringBeanCandidateClass(psiClass) && !SpringBeanAnnotator.looksLikeStereotypeBean(psiClass) &&
      !SpringAutowireUtil.isXmlMappedBean(psiClass)
    ) {
      SpringSpiRegistrationLineMarker.annotateRelated(psiClass, nameIdentifier, result)
    }
  }
}
