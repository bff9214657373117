package com.intellij.spring.ide.facet.validation

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.pointers.VirtualFilePointer
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.spring.SpringManager
import com.intellij.spring.facet.SpringFacet
import com.intellij.spring.ide.facet.searchers.CodeConfigSearcher
import com.intellij.spring.ide.facet.searchers.XmlConfigSearcher

private val LOG: Logger = Logger.getInstance(SpringUnmappedConfigurationFilesCollector::class.java)

/**
 * False as soon as the facet has any file set or any related module has its own model.
 */
private fun hasOnlyAutoConfiguredModels(contextModule: Module): Boolean {
  SpringFacet.getInstance(contextModule)?.fileSets?.takeIf { it.isNotEmpty() }?.let {
    return false
  }

  // The set gathers both dependencies and dependents, so each module is checked once.
  val modules = HashSet<Module>()
  ModuleUtilCore.getDependencies(contextModule, modules)
  ModuleUtilCore.collectModulesDependsOn(contextModule, modules)
  val springManager = SpringManager.getInstance(contextModule.project)

  modules.forEach {
    springManager.getAllModelsWithoutDependencies(it).takeIf { it.isNotEmpty() }
      ?.let {
        return false
      }
  }

  return true
}

fun getVirtualFileMapper(project: Project): (VirtualFilePointer) -> PsiFile? {
  val psiManager = PsiManager.getInstance(project)
  // Invalid pointers and files without PSI map to null.
  return { if (it.isValid) it.file?.let { psiManager.findFile(it) } else null }
}

/**
 * Finds the Spring configuration files (XML files, then the files of configuration classes, as the config searchers find
 * them) of a project's modules that no file set of the module's Spring facet includes. Modules configured only
 * automatically (no file set in the module or the modules around it) are skipped: nothing is expected to be mapped there.
 */
class SpringUnmappedConfigurationFilesCollector(private val project: Project) {
  /**
   * The unmapped files of each module that has some.
   */
  fun collect(): Map<Module, List<PsiFile>> {
    val result = LinkedHashMap<Module, List<PsiFile>>()
    val mapper = getVirtualFileMapper(project)
    for (module in ModuleManager.getInstance(project).modules) {
      if (hasOnlyAutoConfiguredModels(module)) continue
      val facet = SpringFacet.getInstance(module) ?: continue
      val mapped = facet.fileSets.flatMap { it.files }.mapNotNull(mapper).toSet()
      val unmapped = listOf(XmlConfigSearcher(module), CodeConfigSearcher(module))
        .flatMap { searcher -> searcher.search(module, project).sortedBy { it.name } }
        .filter { it !in mapped }
      if (unmapped.isNotEmpty()) {
        LOG.debug("Unmapped configuration files in ${module.name}: $unmapped")
        result[module] = unmapped
      }
    }
    return result
  }
}
