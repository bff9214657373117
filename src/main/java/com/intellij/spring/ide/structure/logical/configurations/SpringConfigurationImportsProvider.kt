/*
 * Supplies the child nodes that list a configuration bean's imports in the logical structure view.
 * getSpringImports reads the import elements that the semantic service finds on the bean's class
 * and drops those coming from Spring Boot auto-configuration annotations. It then converts every
 * class each import names into a child model. isApplicable builds this whole list only to test it
 * for emptiness, and getElements builds it again.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.jam.JamService
import com.intellij.psi.PsiClass
import com.intellij.semantic.SemService
import com.intellij.spring.core.analysis.jvm.jam.stereotype.SpringImport
import com.intellij.spring.core.analysis.services.SpringAutoConfiguredModels
import com.intellij.spring.ide.structure.logical.getBeansFromRegistrar
import com.intellij.spring.model.jam.stereotype.SpringMetaStereotypeComponent
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement
import com.intellij.spring.model.logical.OneOrManySpringBeansLogicalModel
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.logical.SpringBeansParentLogicalModel

@Presentation(provider = SpringConfigurationImportsPresentationProvider::class)
class SpringConfigurationImportsProvider : ContainerElementsProvider<SpringBeanLogicalModel, OneOrManySpringBeansLogicalModel> {
  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    val springConfiguration = parent.springBean
    return springConfiguration is SpringMetaStereotypeComponent && getSpringImports(springConfiguration).isNotEmpty()
  }

  /**
   * The cast assumes isApplicable returned true for the same parent. Any other bean type throws
   * ClassCastException here.
   */
  override fun getElements(parent: SpringBeanLogicalModel): List<OneOrManySpringBeansLogicalModel> = getSpringImports(parent.springBean as SpringMetaStereotypeComponent)
}

private fun getSpringImports(springConfiguration: SpringMetaStereotypeComponent): List<OneOrManySpringBeansLogicalModel> {
  val psiClass = springConfiguration.psiElement
  return SemService.getSemService(psiClass.project)
    .getSemElements(SpringImport.IMPORT_JAM_KEY, psiClass)
    // imports declared by Spring Boot auto-configuration annotations are skipped
    .filterNot { SpringAutoConfiguredModels.bootAnnotations.contains(it.annotation?.qualifiedName) }
    .flatMap { si ->
      si.importedClasses.mapNotNull { importedClass ->
        getSpringImportedConfigurationLogicalModel(importedClass, si)
      }
    }
}

private fun getSpringImportedConfigurationLogicalModel(importedClass: PsiClass, si: SpringImport): OneOrManySpringBeansLogicalModel? {
  // Looks up whether the imported class is itself a Spring bean known to JAM, keyed on the class
  // as a PSI member.
  val classBean = JamService.getJamService(importedClass.project).getJamElement(SpringStereotypeElement.PSI_MEMBER_SPRING_BEAN_JAM_KEY, importedClass)
  if (classBean == null) {
    // An imported class that is not a bean becomes a parent node holding whatever
    // getBeansFromRegistrar returns for it.
    val springBeans = getBeansFromRegistrar(importedClass)
    return SpringBeansParentLogicalModel(importedClass, springBeans, true)
  }
  // The node is anchored at the import annotation rather than the imported class. It keeps the
  // import so the presentation can label custom import annotations.
  return SpringImportedConfigurationLogicalModel(si.annotation, classBean, si)
}
