/*
 * Decorates Java source package nodes in the project view with Spring Modulith icons and module
 * names. For directory nodes in modules with the Modulith library, the package is looked up in a
 * per-module cached map. Entries come from the model service and are discarded whenever the model
 * modification tracker ticks. A package shows as a named interface, a module base package (nested
 * or top-level, possibly labelled), a public or internal package of a module, or, when nothing
 * matches, the plain package icon.
 */
package com.intellij.spring.modulith.projectView

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ProjectViewNodeDecorator
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiPackage
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.spring.modulith.SpringModulithIcons
import com.intellij.spring.modulith.hasModulithLibrary
import com.intellij.spring.modulith.isNestedModule
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.ModuleType
import com.intellij.spring.modulith.model.NamedInterface
import com.intellij.spring.modulith.model.SpringModulithModelModificationTracker
import com.intellij.spring.modulith.model.SpringModulithModelService
import com.intellij.util.containers.FactoryMap
import org.jetbrains.jps.model.java.JavaSourceRootType
import java.util.Locale

class SpringModulithProjectViewNodeDecorator : ProjectViewNodeDecorator {

  override fun decorate(node: ProjectViewNode<*>, data: PresentationData) {
    if (node !is PsiDirectoryNode) return

    val directory = node.value
    val module = ModuleUtil.findModuleForPsiElement(directory) ?: return
    if (!module.hasModulithLibrary()) return

    val fileIndex = ProjectFileIndex.getInstance(directory.project)
    // Only production Java source roots are decorated, so test and resource directories keep their
    // usual look.
    if (!fileIndex.isUnderSourceRootOfType(directory.virtualFile, setOf(JavaSourceRootType.SOURCE))) return
    val psiPackage = JavaDirectoryService.getInstance().getPackage(directory) ?: return
    val packageFqn = psiPackage.qualifiedName
    // The default package has an empty name and is left alone.
    if (packageFqn.isEmpty()) return

    // A null presentation, meaning a root package or no match, falls back to the plain package
    // icon.
    val presentation = getCachedPresentation(Pair(packageFqn, psiPackage), module)
                       ?: DEFAULT_PACKAGE_PRESENTATION

    data.setIcon(presentation.icon)
    data.locationString = presentation.modulithName
  }

  private fun getCachedPresentation(
    cacheKey: Pair<String, PsiPackage>,
    module: Module,
  ): PackageModulithPresentation? {
    // One map per module, cached on the module and rebuilt after every model update because of the
    // tracker dependency. Each key is computed on first access by the FactoryMap.
    return CachedValuesManager.getManager(module.project).getCachedValue(module) {
      val cacheMap = FactoryMap.create<Pair<String, PsiPackage>, PackageModulithPresentation>(
        { (packageFqn, psiPackage) -> getPresentation(packageFqn, psiPackage, module) })

      return@getCachedValue CachedValueProvider.Result.create(
        cacheMap,
        SpringModulithModelModificationTracker.getInstance(module.project),
      )
    }[cacheKey]
  }

  private fun getPresentation(
    packageFqn: String,
    psiPackage: PsiPackage,
    module: Module,
  ): PackageModulithPresentation? {
    // Requested before the root check, so visiting a root package can also schedule a model
    // rebuild. An empty model yields null here until the update bumps the tracker and refreshes
    // the view.
    val appModules = SpringModulithModelService.getInstance(module.project).getModel(module)
    // Skip root package
    if (isRootPackage(psiPackage)) return null

    val appModule = getApplicationModule(packageFqn, appModules)
    val namedInterface = getNamedInterface(packageFqn, appModules)

    // Priority order: named interface, then module base package, then the first module whose
    // packages contain this one (OPEN modules show as public, all others as internal), else null.
    return when {
      namedInterface != null -> PackageModulithPresentation(SpringModulithIcons.PackagePublic)

      appModule != null -> {
        // The label is hidden when it merely repeats the folder name: display name "Orders" on
        // package "orders" gives no label, while "Order Management" is shown.
        PackageModulithPresentation(
          modulithName = appModule.displayName.takeIf { it.decapitalized() != psiPackage.name },
          icon = if (appModule.isNestedModule(appModules)) SpringModulithIcons.PackageNested
          else SpringModulithIcons.PackagePublic,
        )
      }

      else -> appModules.find { packageFqn in it.packages }
        ?.let { nearestAppModule ->
          when (nearestAppModule.type) {
            ModuleType.OPEN -> PackageModulithPresentation(SpringModulithIcons.PackagePublic)
            else -> PackageModulithPresentation(SpringModulithIcons.PackageInternal)
          }
        }
    }
  }

  /**
   * True for top-level packages: "com" has the default package as its parent, whose name is empty,
   * whereas "com.example" has parent "com".
   */
  private fun isRootPackage(psiPackage: PsiPackage): Boolean {
    val parentPackageFqn = psiPackage.parentPackage?.qualifiedName
    return parentPackageFqn.isNullOrEmpty()
  }

  private fun getApplicationModule(
    packageFqn: String,
    appModules: List<ApplicationModule>,
  ): ApplicationModule? {
    return appModules.find { it.basePackage == packageFqn }
  }

  private fun getNamedInterface(
    packageFqn: String,
    appModules: List<ApplicationModule>,
  ): NamedInterface? {
    // Searches the named interfaces of all modules, skipping those named "<<UNNAMED>>".
    return appModules
      .flatMap(ApplicationModule::namedInterfaces)
      .find { it.basePackage == packageFqn && it.name != "<<UNNAMED>>" }
  }
}

/**
 * Lowercases the first character with the default locale, unlike capitalized, which only touches
 * lowercase letters.
 */
private fun String.decapitalized(): String {
  return replaceFirstChar { it.lowercase(Locale.getDefault()) }
}

/**
 * Shared fallback: plain package icon, no location text.
 */
private val DEFAULT_PACKAGE_PRESENTATION = PackageModulithPresentation()
