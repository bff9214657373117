/*
 * Adds a gutter icon to Spring configuration classes whose file belongs to a Spring facet fileset;
 * clicking the icon opens that facet's settings dialog. annotate filters the class and finds its
 * module. getFileset then walks that module and the modules depending on it until some facet's
 * fileset contains the class's file. The icon is anchored on the name of a boot annotation when
 * the class has one, otherwise on the element passed in. createFilesetGutter builds it with the
 * click handler from createNavigationHandler.
 */
package com.intellij.spring.ide.gutter

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ui.configuration.ModulesConfigurator
import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringAutoConfiguredModels
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.facet.SpringFacet
import com.intellij.spring.facet.SpringFileSet
import com.intellij.spring.facet.SpringFileSetService
import com.intellij.spring.gutter.BeanClassLineMarker
import com.intellij.spring.gutter.groups.SpringGroupMergeableLineMarkerInfo
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.util.ConstantFunction
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.getNamePsiElement
import org.jetbrains.uast.toUElement

class SpringClassFilesetLineMarker : BeanClassLineMarker {

  /**
   * Adds at most one marker, and each early return leaves result untouched. So classes that are
   * not configuration (or meta-annotated) classes get no icon, and neither do projects with no
   * Spring facet, files outside any module or files in no fileset.
   */
  override fun annotate(psiClass: PsiClass, psiElement: PsiElement, result: MutableCollection<in LineMarkerInfo<*>>) {
    if (!SpringCommonUtils.isConfigurationOrMeta(psiClass)) return
    if (!SpringFacet.exists(psiClass.project)) return
    val psiFile = psiClass.containingFile ?: return
    val module = ModuleUtilCore.findModuleForPsiElement(psiFile) ?: return
    val filesetResult = getFileset(psiFile, module) ?: return
    // If the class carries one of the boot annotations, that annotation's name element becomes the
    // anchor so the icon sits on the annotation line; a null at any step falls back to psiElement.
    val annotation = AnnotationUtil.findAnnotation(psiClass, SpringAutoConfiguredModels.bootAnnotations)?.toUElement(UAnnotation::class.java)
    val anno = annotation?.getNamePsiElement()
    val element = anno ?: psiElement
    result.add(createFilesetGutter(element, filesetResult))
  }

  private fun createFilesetGutter(psiElement: PsiElement, filesetResult: SpringFileSet) = SpringGroupMergeableLineMarkerInfo(psiElement,
                                                                                                    psiElement.textRange,
                                                                                                    SpringApiIcons.Gutter.SpringConfig,
                                                                                                    ConstantFunction(SpringBundle.message("navigate.to.fileset.configuration")),
                                                                                                    createNavigationHandler(filesetResult.facet))

  private fun createNavigationHandler(facet: SpringFacet) = GutterIconNavigationHandler<PsiElement> { e, _ ->
    ModulesConfigurator.showFacetSettingsDialog(facet, null)
  }

  /**
   * Returns the first fileset found whose files include psiFile's virtual file, or null when none
   * does; modules without a Spring facet are skipped.
   */
  private fun getFileset(psiFile: PsiFile, module: Module): SpringFileSet? {
    val filesetResult = Ref.create<SpringFileSet>()
    ModuleUtilCore.visitMeAndDependentModules(module
    ) { module ->
      val springFacet = SpringFacet.getInstance(module) ?: return@visitMeAndDependentModules true
      val file = psiFile.virtualFile
      for (fileSet in SpringFileSetService.getInstance().getAllSets(springFacet)) {
        if (fileSet.hasFile(file)) {
          filesetResult.set(fileSet)
          // Returning false ends the module walk at the first match, so later modules and filesets
          // are not searched; returning true continues it.
          return@visitMeAndDependentModules false
        }
      }
      return@visitMeAndDependentModules true
    }
    return filesetResult.get()
  }
}
