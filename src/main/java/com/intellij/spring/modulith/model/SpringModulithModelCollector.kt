/*
 * Builds the Spring Modulith application modules for one IDE module by walking PSI directories
 * under the package of its single Spring Boot application class. collect resolves that root
 * package and asks the detection strategy for module source packages. For each source, it treats
 * the packages of other sources nested inside it as excluded, then gathers that module's classes
 * and named interfaces. Module metadata comes from an ApplicationModule annotation in
 * package-info.java, with defaults taken from the package path. Named interfaces come from the
 * module's public API, from annotated packages and from annotated classes, and every lookup needs
 * a read lock on a background thread.
 */
package com.intellij.spring.modulith.model

import com.intellij.lang.jvm.JvmModifier
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.module.Module
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiField
import com.intellij.psi.PsiJavaFile
import com.intellij.psi.PsiReferenceExpression
import com.intellij.spring.boot.application.SpringBootApplicationService
import com.intellij.spring.modulith.getAnnotationAttributeValue
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.jetbrains.uast.UFile
import org.jetbrains.uast.toUElement

private val LOG = logger<SpringModulithModelCollector>()

/**
 * Matches a dependency of the form "moduleId :: interfaceId", allowing whitespace around each
 * part, where each part is a run with no colons or whitespace. For example, " orders :: api "
 * yields "orders" and "api", while "a::b::c" and "a::" do not match.
 */
internal val NAMED_INTERFACE_DEPENDENCY_REGEX = Regex("^\\s*([^:\\s]+)\\s*::\\s*([^:\\s]+)\\s*$")

/**
 * Collects [ApplicationModule]s by scanning PSI for Spring Modulith structures (modules, named interfaces, types).
 */
class SpringModulithModelCollector(private val module: Module) {
  /**
   * Must be called on a background thread while holding a read lock.
   */
  @RequiresReadLock
  @RequiresBackgroundThread
  internal fun collect(): List<ApplicationModule> {
    // These runtime checks enforce the threading contract declared by the annotations, so a wrong
    // caller fails at once rather than reading PSI unsafely.
    ThreadingAssertions.assertReadAccess()
    ThreadingAssertions.assertBackgroundThread()
    val (rootPackageDirectory, rootPackage) = getRootPackage(module) ?: return emptyList()
    val moduleSources = SpringModulithDetectionStrategy.forModule(module).getModuleSources(rootPackageDirectory)
    // Exclusions are computed per source. With sources com.x.order and com.x.order.internal, the
    // first excludes com.x.order.internal and the second excludes nothing. A source whose
    // directory has no resolvable package is dropped.
    return moduleSources.mapNotNull { getApplicationModule(it, rootPackage, getPackageExclusions(it, moduleSources)) }
  }

  private fun getRootPackage(module: Module): Pair<PsiDirectory, String>? {
    // Exactly one Spring Boot application class is required. Finding none or several yields null,
    // so collect returns no modules.
    val springBootApplications = SpringBootApplicationService.getInstance().getSpringApplications(module)
    val springBootApplication = when {
      springBootApplications.size > 1 -> {
        LOG.debug("Can't build Spring Modulith model for module: $module. Two or more Spring Boot Application classes are found:${springBootApplications.joinToString("\n") { it.qualifiedName ?: it.name ?: "" }}")
        return null
      }
      springBootApplications.isEmpty() -> {
        LOG.debug("No Spring Boot Application classes are found for module: $module")
        return null
      }
      else -> springBootApplications[0]
    }
    // The root package is the directory that holds the application class's file, not the class's
    // declared package.
    val rootPackageDirectory = springBootApplication.containingFile.containingDirectory
    val rootPackage = JavaDirectoryService.getInstance().getPackage(rootPackageDirectory)?.qualifiedName
    if (rootPackage == null) {
      LOG.debug("Failed to resolve qualified name of the root package directory: $rootPackageDirectory")
      return null
    }
    return rootPackageDirectory to rootPackage
  }

  /**
   * Collects the fully qualified names of packages that should be excluded from the current module scan:
   * packages of module sources that are subpackages of the [source] package.
   */
  private fun getPackageExclusions(source: ModuleSource, allSources: List<ModuleSource>): Set<String> = allSources
    .mapNotNull { it.packageName.takeIf { packageName -> packageName.isSubpackage(source.packageName) } }
    .toSet()

  private fun getApplicationModule(moduleSource: ModuleSource, rootPackage: String, excludedPackages: Set<String>): ApplicationModule? {
    val psiDirectory = moduleSource.packageDir

    // package-info.java may be absent or not a Java file. The resulting null makes
    // getAnnotationModuleInformation return null, so every attribute falls back to its default.
    val packageInfoFile = psiDirectory.findFile("package-info.java") as? PsiJavaFile
    val modulePackage = JavaDirectoryService.getInstance().getPackage(psiDirectory)?.qualifiedName ?: return null
    val moduleDeclaration = packageInfoFile.getAnnotationModuleInformation()

    // By default the id is the package relative to the root. With root com.x and package
    // com.x.order.web, the id is "order.web". If the module package equals the root, the "com.x."
    // prefix is absent and the full package stays as the id.
    val id = moduleDeclaration?.id ?: modulePackage.replaceFirst("$rootPackage.", "")
    val displayName = moduleDeclaration?.displayName ?: psiDirectory.name.capitalized()
    val allowedDependencies = moduleDeclaration?.allowedDependencies
    val type = moduleDeclaration?.type ?: ModuleType.CLOSED

    val classes: MutableSet<String> = mutableSetOf()
    // Collects classes of any visibility in the whole module subtree except excluded packages. As
    // a side effect, it records every package visited that passes the filter into classes.
    val collectedClasses = collectClasses(
      psiDirectory, modulePackage, recursively = true,
      packages = classes,
      packageFilter = { _, packageName -> !isExcludedPackage(packageName, excludedPackages) },
    )
    // Only an open module exposes public types from its subpackages through the unnamed interface.
    // A closed module exposes just its base package.
    val namedInterfaces = collectNamedInterfaces(psiDirectory, modulePackage, type == ModuleType.OPEN, excludedPackages)

    return ApplicationModule(id, displayName, modulePackage, rootPackage, collectedClasses.mapNotNull { it.qualifiedName }, classes,
                             namedInterfaces, allowedDependencies, type)
  }

  private fun collectNamedInterfaces(
    moduleDirectory: PsiDirectory,
    moduleBasePackage: String,
    openModule: Boolean,
    excludedPackages: Set<String>,
  ): List<NamedInterface> {
    val namedInterfaces = mutableListOf<NamedInterface>()
    // The unnamed interface is always added, even with no types, and it comes before the
    // package-based and class-based interfaces.
    namedInterfaces += getUnnamedInterface(moduleDirectory, moduleBasePackage, openModule, excludedPackages)
    namedInterfaces += getPackageNamedInterfaces(moduleDirectory, moduleBasePackage, excludedPackages)
    namedInterfaces += getClassNamedInterfaces(moduleDirectory, moduleBasePackage, excludedPackages)

    return namedInterfaces
  }

  private fun getUnnamedInterface(psiDirectory: PsiDirectory, packageName: String, openModule: Boolean, excludedPackages: Set<String>): NamedInterface {
    // Drops classes from excluded packages and from directories whose package-info carries
    // NamedInterface, including the base directory itself. Also drops classes that name their own
    // interface. The subdirectories of a dropped directory are still visited when recursion is on.
    val typeFqns = collectClasses(psiDirectory, packageName, recursively = openModule,
                                  packages = mutableSetOf(),
                                  packageFilter = { psiDirectory, packageName -> !isExcludedPackage(packageName, excludedPackages) && !psiDirectory.isNamedInterface() },
                                  classFilter = { it.isPublicClass() && !it.isIncludedInNamedInterface() }).mapNotNull { it.qualifiedName }

    return NamedInterface(basePackage = packageName, types = typeFqns)
  }

  private fun getPackageNamedInterfaces(moduleDirectory: PsiDirectory, moduleBasePackage: String, excludedPackages: Set<String>): List<NamedInterface> {
    // Starts at the subdirectories, so the module's own base package is never checked here for a
    // package-level named interface.
    return moduleDirectory.subdirectories.map { subDirectory ->
      collectPackageNamedInterfaces(subDirectory, moduleBasePackage.getSubdirectoryPackageName(subDirectory), excludedPackages)
    }.flatten()
  }

  private fun collectPackageNamedInterfaces(psiDirectory: PsiDirectory, packageName: String, excludedPackages: Set<String>): List<NamedInterface> {
    val namedInterfaces = mutableListOf<NamedInterface>()
    namedInterfaces += getAnnotatedPackageNamedInterface(psiDirectory, packageName, excludedPackages)
    // Depth-first: each directory's interface is added before those of its descendants. Descent
    // continues below excluded packages, but each nested package is then excluded by
    // isExcludedPackage as a subpackage.
    namedInterfaces += psiDirectory.subdirectories.flatMap { subDirectory ->
      collectPackageNamedInterfaces(subDirectory, packageName.getSubdirectoryPackageName(subDirectory), excludedPackages)
    }
    return namedInterfaces
  }

  private fun getAnnotatedPackageNamedInterface(psiDirectory: PsiDirectory, packageName: String, excludedPackages: Set<String>): List<NamedInterface> {
    if (isExcludedPackage(packageName, excludedPackages)) return listOf()
    // Non-recursive, so only this package's public classes count. Classes that declare their own
    // named interface are left for getClassNamedInterfaces.
    val currentPackageTypes = collectClasses(psiDirectory, packageName, recursively = false,
                                             packages = mutableSetOf(),
                                             packageFilter = { _, packageName -> !isExcludedPackage(packageName, excludedPackages) },
                                             classFilter = { it.isPublicClass() && !it.isIncludedInNamedInterface() })

    // Takes the annotation from package-info.java first. Otherwise it takes the first class in
    // this package that is a named-interface declaration. With neither, the package forms no
    // interface.
    val namedInterfaceAnno = getNamedInterfaceAnno(psiDirectory)
                             ?: currentPackageTypes.firstNotNullOfOrNull { if (it.isNamedInterfaceDeclaration()) it.getNamedInterfaceAnno() else null }
                             ?: return listOf()

    // One NamedInterface is made per declared name, and all of them share the same type list.
    return namedInterfaceAnno.getNamedInterfaceNames(packageName).map { namedInterfaceName ->
      NamedInterface(namedInterfaceName, packageName, currentPackageTypes.mapNotNull { it.qualifiedName })
    }
  }

  private fun getClassNamedInterfaces(psiDirectory: PsiDirectory, packageName: String, excludedPackages: Set<String>): List<NamedInterface> {
    // Selects public classes whose NamedInterface annotation declares a name or value and that are
    // not PackageInfo classes. Each becomes an interface containing only itself.
    return collectClasses(psiDirectory, packageName, recursively = true,
                          packages = mutableSetOf(),
                          packageFilter = { _, packageName -> !isExcludedPackage(packageName, excludedPackages) },
                          classFilter = { it.isPublicClass() && it.isIncludedInNamedInterface() && !it.isPackageInfoClass() })
      .mapNotNull { psiClass ->
        val namedInterfaceAnno = psiClass.getNamedInterfaceAnno() ?: return@mapNotNull null
        // The package comes from the directory of the class's file. A class whose package cannot
        // be resolved contributes nothing.
        val psiClassPackage = JavaDirectoryService.getInstance().getPackage(psiClass.containingFile.containingDirectory)?.qualifiedName
                              ?: return@mapNotNull null
        val namedInterfaceNames = namedInterfaceAnno.getNamedInterfaceNames(psiClassPackage)
        namedInterfaceNames.map { namedInterfaceName -> NamedInterface(namedInterfaceName, psiClassPackage, listOfNotNull(psiClass.qualifiedName)) }
      }
      .flatten()
  }

  private fun PsiAnnotation.getNamedInterfaceNames(packageName: String): List<String> {
    // The name attribute is checked before value. If neither is declared, or the value yields an
    // empty list, the last package segment is used, e.g. "spi" for com.x.order.spi.
    val value = this.findDeclaredAttributeValue("name")
                ?: this.findDeclaredAttributeValue("value")
    if (value == null) return listOf(packageName.substringAfterLast('.'))
    val namedInterfaceNames = getAnnotationAttributeValue(value)
    return namedInterfaceNames.ifEmpty { listOf(packageName.substringAfterLast('.')) }
  }

  // packageFilter only decides whether this directory's classes are collected and its package
  // recorded in packages. Recursion into subdirectories happens either way, and packages
  // accumulates across the whole walk.
  private fun collectClasses(
    psiDirectory: PsiDirectory,
    packageName: String,
    recursively: Boolean,
    packages: MutableSet<String>,
    packageFilter: (PsiDirectory, String) -> Boolean = { _, _ -> true },
    classFilter: (PsiClass) -> Boolean = { true },
  ): List<PsiClass> {
    val includePackage = packageFilter(psiDirectory, packageName)
    val packageClasses = if (includePackage) {
      packages.add(packageName)
      collectPackageClasses(psiDirectory, classFilter)
    }
    else {
      listOf()
    }
    if (!recursively) return packageClasses
    return packageClasses + psiDirectory.subdirectories.flatMap { subDirectory ->
      collectClasses(subDirectory, packageName.getSubdirectoryPackageName(subDirectory), true, packages, packageFilter, classFilter)
    }
  }

  private fun collectPackageClasses(psiDirectory: PsiDirectory, classFilter: (PsiClass) -> Boolean): List<PsiClass> {
    return psiDirectory
      .files
      .flatMap {
        // Each file is converted to UAST, so any language UAST supports contributes classes. Files
        // that do not convert yield nothing.
        val file = it.toUElement(UFile::class.java)
        file?.classes?.mapNotNull { uClass ->
          val psiClass = uClass.javaPsi
          psiClass.takeIf(classFilter)
        } ?: listOf()
      }
  }

  private fun String.getSubdirectoryPackageName(psiDirectory: PsiDirectory): String {
    // Appends the directory name as the next segment, e.g. "com.x.order" with directory "web"
    // gives "com.x.order.web".
    return "$this.${psiDirectory.name}"
  }

  // A null field means the attribute was not declared, and getApplicationModule then uses its
  // default.
  private data class ModuleInformation(
    val id: String?,
    val displayName: String?,
    val allowedDependencies: List<ModulithDependency>?,
    val type: ModuleType = ModuleType.CLOSED
  )

  private fun PsiJavaFile?.getAnnotationModuleInformation(): ModuleInformation? {
    if (this == null) return null
    // find @org.springframework.modulith.ApplicationModule in package-info.java
    val anno = this.packageStatement?.annotationList?.findAnnotation("org.springframework.modulith.ApplicationModule")

    if (anno == null) return null

    /**
     * findDeclaredAttributeValue returns only explicitly written attributes, so omitted ones stay
     * null instead of taking the annotation's defaults.
     */
    val id = anno.findDeclaredAttributeValue("id")?.stringValue()
    val displayName = anno.findDeclaredAttributeValue("displayName")?.stringValue()
    val allowedDependencies = anno.findDeclaredAttributeValue("allowedDependencies")?.let {
      val allowedDependencies = getAnnotationAttributeValue(it)
      allowedDependencies.mapNotNull { dependency -> dependency.convertDependency() }
    }

    /**
     * The type must be a reference to an enum constant. Its resolved field name is mapped to
     * ModuleType, and any other form leaves the type CLOSED.
     */
    val type = (anno.findDeclaredAttributeValue("type") as? PsiReferenceExpression)?.resolve()?.let { it as? PsiField }?.name?.let {
      ModuleType.valueOf(it)
    } ?: ModuleType.CLOSED

    return ModuleInformation(id, displayName, allowedDependencies, type)
  }

  /**
   * Examples: "moduleName" or "modulePrefix::element".
   */
  private fun String.convertDependency(): ModulithDependency? {
    // "" gives null, "inventory" gives a module dependency, "orders :: api" gives a
    // named-interface dependency, and "orders::" fails the regex and gives null.
    if (this.isBlank()) return null
    if (!this.contains("::")) return ModulithDependency.ModuleModulithDependency(this)
    val (moduleId, interfaceId) = NAMED_INTERFACE_DEPENDENCY_REGEX.matchEntire(this)?.destructured ?: return null
    if (moduleId.isNotBlank() && interfaceId.isNotBlank()) return ModulithDependency.NamedInterfaceModulithDependency(moduleId, interfaceId)
    return null
  }

  private fun PsiClass.isIncludedInNamedInterface(): Boolean {
    // True only for non-PackageInfo classes whose NamedInterface annotation explicitly declares
    // name or value, meaning the class forms its own interface.
    if (isPackageInfoClass()) return false
    val namedInterfaceAnno = this.annotations.firstOrNull { it.qualifiedName == "org.springframework.modulith.NamedInterface" }
                             ?: return false
    return namedInterfaceAnno.findDeclaredAttributeValue("name") != null ||
           namedInterfaceAnno.findDeclaredAttributeValue("value") != null
  }

  private fun PsiClass.isNamedInterfaceDeclaration(): Boolean {
    val namedInterfaceAnno = this.annotations.firstOrNull { it.qualifiedName == "org.springframework.modulith.NamedInterface" }
                             ?: return false
    // A PackageInfo class with NamedInterface, or any class whose NamedInterface has neither name
    // nor value, marks its whole package as an interface.
    return isPackageInfoClass()
           || (namedInterfaceAnno.findDeclaredAttributeValue("name") == null &&
               namedInterfaceAnno.findDeclaredAttributeValue("value") == null)
  }

  private fun PsiClass.isPackageInfoClass(): Boolean {
    return this.annotations.any { it.qualifiedName == "org.springframework.modulith.PackageInfo" }
  }

  private fun PsiDirectory.isNamedInterface(): Boolean {
    // True when package-info.java in this directory annotates its package statement with
    // NamedInterface.
    return getNamedInterfaceAnno(this) != null
  }

  private fun getNamedInterfaceAnno(psiDirectory: PsiDirectory): PsiAnnotation? {
    // find @org.springframework.modulith.NamedInterface in package-info.java
    val packageInfoFile = psiDirectory
                            .files
                            .find { it.name == "package-info.java" } as? PsiJavaFile
                          ?: return null
    val anno = packageInfoFile.packageStatement?.annotationList?.findAnnotation("org.springframework.modulith.NamedInterface")
    if (anno == null) return null
    return anno
  }

  private fun PsiClass.getNamedInterfaceAnno(): PsiAnnotation? {
    return this.annotations.firstOrNull { it.qualifiedName == "org.springframework.modulith.NamedInterface" }
  }

  private fun isExcludedPackage(packageName: String, excludedPackages: Set<String>): Boolean {
    // A package is excluded when it equals an excluded package or lies beneath one. For example,
    // com.x.order.internal.impl is excluded, but com.x.order.internalx is not.
    if (excludedPackages.contains(packageName)) return true
    return excludedPackages.any { packageName.isSubpackage(it) }
  }

  private fun PsiClass.isPublicClass(): Boolean {
    return hasModifier(JvmModifier.PUBLIC)
  }

  private fun String.isSubpackage(parentPackage: String): Boolean {
    // The trailing dot stops name-prefix matches like com.x.orderx against com.x.order. A package
    // is never its own subpackage.
    return this.startsWith("$parentPackage.")
  }
}
