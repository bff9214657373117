/*
 * Supplies file-reference roots for static web resources in a Spring Boot module, taken from the
 * static-locations configuration key. Both entry points, contexts for a file and roots for a
 * module, lead into one routine that reads every value found for the key, splits them on commas
 * and resolves each location into file system items through the Spring resources utilities. When
 * no configured value is found, the key's metadata default is used instead. Resolution of a single
 * location runs under a recursion guard.
 */
package com.intellij.spring.boot.mvc.config

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Conditions
import com.intellij.openapi.util.RecursionGuard
import com.intellij.openapi.util.RecursionManager
import com.intellij.openapi.fileTypes.FileTypes
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.RenameableFakePsiElement
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceHelper
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager
import com.intellij.spring.boot.library.SpringBootLibraryUtil
import com.intellij.spring.boot.model.ConfigurationValueResult
import com.intellij.spring.boot.model.SpringBootConfigValueSearcher
import com.intellij.spring.model.utils.resources.SpringResourcesBuilder
import com.intellij.spring.model.utils.resources.SpringResourcesUtil
import com.intellij.util.Processor
import com.intellij.util.SmartList

import javax.swing.Icon

import org.jetbrains.annotations.NonNls

class SpringBootStaticWebFileReferenceHelper : FileReferenceHelper() {

  @NonNls
  private val SPRING_RESOURCES_STATIC_LOCATIONS = "spring.resources.static-locations"
  /**
   * Splits on commas and absorbs the whitespace around them, so "classpath:/a/ , /b" gives
   * "classpath:/a/" and "/b"; whitespace at the very start or end of the value is kept.
   */
  private val pathsSeparator = "\\s*,\\s*".toRegex()

  /**
   * Keyed by the location string, so only a re-entrant request for the same path is blocked.
   */
  private val resolveRecursionGuard: RecursionGuard<Any> = RecursionManager.createGuard("SpringBootStaticWebFileReferenceHelperRecursionGuard")

  override fun getContexts(project: Project, file: VirtualFile): Collection<PsiFileSystemItem> {
    // A file outside any module, or one with no PSI, gets no contexts.
    val module = ModuleUtilCore.findModuleForFile(file, project) ?: return emptyList()
    val psiFile = PsiManager.getInstance(project).findFile(file) ?: return emptyList()
    return getStaticLocationRoots(module, psiFile)
  }

  override fun getRoots(module: Module): Collection<PsiFileSystemItem> {
    // No real file is at hand here, so a synthetic element gives the resource resolver a project
    // and a module to work from.
    val dummyPsiForContext = DummyPsiElement(module)
    return getStaticLocationRoots(module, dummyPsiForContext)
  }

  /**
   * The file itself is not checked; any file qualifies once the project has the Spring Boot
   * library.
   */
  override fun isMine(project: Project?, file: VirtualFile): Boolean = SpringBootLibraryUtil.hasSpringBootLibrary(project)


  private fun getStaticLocationRoots(module: Module, context: PsiElement): List<PsiFileSystemItem> {
    val locations = getLocationsFromConfig(module)

    // Every resolved item of each location becomes a root; locations that resolve to
    // nothing are dropped.
    return locations.flatMap { resolveToFSItem(it, context) }
  }

  private fun getLocationsFromConfig(module: Module): List<String> {
    val pathsFromConfig = SmartList<String>()

    SpringBootConfigValueSearcher.productionForProfiles(module, SPRING_RESOURCES_STATIC_LOCATIONS, null)
      .process(object : Processor<ConfigurationValueResult>{
        override fun process(it: ConfigurationValueResult): Boolean {
          val valueText = it.valueText
          if (valueText != null) {
            val split = pathsSeparator.split(valueText)
            pathsFromConfig.addAll(split)
          }
          // Returning true keeps the search going, so the values of all matching configuration
          // entries accumulate.
          return true

        }
      })

    if (!pathsFromConfig.isEmpty()) return pathsFromConfig

    // Nothing configured explicitly: fall back to the key's default value from metadata
    val key = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, SPRING_RESOURCES_STATIC_LOCATIONS)
    val defaultValue = key?.defaultValue ?: return emptyList()
    return pathsSeparator.split(defaultValue)
  }

  private fun resolveToFSItem(path: String, dummyPsiForContext: PsiElement): Collection<PsiFileSystemItem> {
    // A nested call for the same path returns null, which becomes an empty list; false turns off
    // memoizing results computed under recursion.
    return resolveRecursionGuard.doPreventingRecursion(path, false) {
      // A leading slash makes the path resolve from the roots rather than relative to the context,
      // and a trailing slash is accepted.
      val resourcesBuilder = SpringResourcesBuilder.create(dummyPsiForContext, path, 0)
        .fromRoot(path.startsWith("/"))
        .endingSlashNotAllowed(false)

      val references = SpringResourcesUtil.getInstance().getReferences(resourcesBuilder)
      // Every resolved item is kept, with no filtering.
      SpringResourcesUtil.getInstance().getResourceItems(references, Conditions.alwaysTrue())
           } ?: emptyList()
  }

  // Resolve context for module roots, backed by an empty in-memory file bound to the module
  private class DummyPsiElement(private val module: Module) : RenameableFakePsiElement(null) {

    override fun getProject(): Project {
      return module.project
    }

    /**
     * Built on first access with no synchronization; the module stored on the file lets resolvers
     * find the module from the dummy element.
     */
    private val myContainingFile: PsiFile by lazy(LazyThreadSafetyMode.NONE) {
      PsiFileFactory.getInstance(project).createFileFromText("DummyFile.txt", FileTypes.PLAIN_TEXT, "")
        .apply { putUserData(ModuleUtilCore.KEY_MODULE, module) }
    }

    override fun getContainingFile(): PsiFile = myContainingFile

    override fun getName(): String? = null

    override fun getTypeName(): String? = null

    override fun getIcon(): Icon? = null
  }
}
