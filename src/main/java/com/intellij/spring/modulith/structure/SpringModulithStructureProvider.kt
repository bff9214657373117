/*
 * Adds a modules group beneath a Spring bean in the logical structure view and lists the Modulith
 * model's modules as its children. The group appears only when the bean is a Spring application
 * class whose IntelliJ module has a non-empty Modulith model.
 */
package com.intellij.spring.modulith.structure

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.openapi.module.ModuleUtil
import com.intellij.spring.boot.application.SpringBootApplicationService
import com.intellij.spring.model.jam.JamPsiClassSpringBean
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.modulith.model.SpringModulithModelService
import com.intellij.spring.modulith.structure.model.SpringModulithModuleModel

@Presentation(provider = SpringModulithStructurePresentationProvider::class)
class SpringModulithStructureProvider : ContainerElementsProvider<SpringBeanLogicalModel, SpringModulithModuleModel> {

  override fun isApplicable(parent: SpringBeanLogicalModel): Boolean {
    val bean = parent.springBean
    // Each check short-circuits, so the module lookup and model query run only for application
    // classes, and a bean with no module yields false.
    return bean is JamPsiClassSpringBean &&
           SpringBootApplicationService.getInstance().isSpringApplication(bean.psiElement) &&
           ModuleUtil.findModuleForPsiElement(bean.psiElement)?.let {
             SpringModulithModelService.getInstance(it.project).getModel(it).isNotEmpty()
           } ?: false
  }

  override fun getElements(parent: SpringBeanLogicalModel): List<SpringModulithModuleModel> {
    // A bean without a module gets no children.
    val module = parent.springBean.module ?: return emptyList()
    val project = module.project
    val appModules = SpringModulithModelService.getInstance(project).getModel(module)
    // Modules are sorted by base package for a stable order, and each conversion also receives the
    // whole module list and the IntelliJ module.
    return appModules.sortedBy { it.basePackage }.map { SpringModulithModuleModel.fromAppModule(it, appModules, module) }
  }
}
