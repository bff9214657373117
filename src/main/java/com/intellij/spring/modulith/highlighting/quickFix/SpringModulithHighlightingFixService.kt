/*
 * Applies Spring Modulith quick fixes to Java sources through a project-level service that runs
 * each fix as a coroutine in the injected scope. Most fixes first resolve PSI inside a read action
 * and then edit it inside a named write command action. The move fix instead builds a refactoring
 * processor under the read lock and runs it on the EDT, while the listener rewrite goes straight
 * to a write command action. Private helpers turn an application module id into its model entry
 * and base package via SpringModulithModelService, then locate that package's package-info.java.
 * The companion's mapping tables drive the rename of attributes when transactional listener
 * annotations are collapsed into @ApplicationModuleListener.
 */
package com.intellij.spring.modulith.highlighting.quickFix

import com.intellij.codeInsight.intention.AddAnnotationPsiFix
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.command.writeCommandAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiJavaFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiNameValuePair
import com.intellij.psi.PsiPackage
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.refactoring.JavaRefactoringFactory
import com.intellij.refactoring.move.moveClassesOrPackages.MoveClassesOrPackagesProcessor
import com.intellij.spring.modulith.SpringModulithBundle
import com.intellij.spring.modulith.getAnnotationAttributeValue
import com.intellij.spring.modulith.highlighting.EVENT_LISTENER_ANNOTATIONS_TO_REPLACE
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.SpringModulithModelService
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Service(Service.Level.PROJECT)
class SpringModulithHighlightingFixService(val project: Project, val cs: CoroutineScope) {

  internal fun addAllowedDependency(appModuleId: String, dependency: String, module: Module) {
    cs.launch {
      val appModuleAndAllowedDependencies = readAction {
        val psiJavaFile = findPackageInfo(appModuleId, module) ?: return@readAction null
        val appModuleAnno = psiJavaFile.packageStatement
          ?.annotationList
          ?.findAnnotation("org.springframework.modulith.ApplicationModule")
          ?: return@readAction null

        val dependenciesAttribute = appModuleAnno
          .findDeclaredAttributeValue("allowedDependencies") ?: return@readAction null
        val existingAllowedDependencies = dependenciesAttribute.getAnnotationAttributeValue()

        // Builds the replacement array literal as text, e.g. existing ["order"] plus "inventory"
        // gives {"order", "inventory"}, paired with the annotation so both leave the read action
        // together.
        appModuleAnno to (existingAllowedDependencies + dependency).joinToString(prefix = "{", postfix = "}") { "\"$it\"" }
      }
      val (appModuleAnno, newAllowedDependenciesList) = appModuleAndAllowedDependencies ?: return@launch

      writeCommandAction(project, SpringModulithBundle.message("quickfix.add.allowed.dependency.command")) {
        // The new value is obtained by parsing a throwaway annotation from text and taking its
        // attribute, since setDeclaredAttributeValue expects a PSI member value rather than a
        // string; if parsing yields no attribute, the command does nothing.
        appModuleAnno.setDeclaredAttributeValue("allowedDependencies",
                                                JavaPsiFacade.getInstance(project).parserFacade
                                                  .createAnnotationFromText(
                                                    """
                                                      @ApplicationModule(allowedDependencies = $newAllowedDependenciesList)
                                                    """.trimIndent(), null)
                                                  .findDeclaredAttributeValue("allowedDependencies") ?: return@writeCommandAction
        )
      }
    }
  }

  /**
   * Looks the class up only in the given module's scope, so a class living in another module is
   * not found and nothing happens.
   */
  internal fun markClassAsNamedInterface(className: String, module: Module) {
    cs.launch {
      val psiModifierList = readAction {
        val psiClass = JavaPsiFacade.getInstance(module.project).findClass(className, GlobalSearchScope.moduleScope(module))
        psiClass?.modifierList
      } ?: return@launch

      writeCommandAction(project, SpringModulithBundle.message("quickfix.mark.class.named.interface.command")) {
        // Returns null when @NamedInterface is already present, which also skips the reference
        // shortening below.
        val addedEntry = AddAnnotationPsiFix.addPhysicalAnnotationIfAbsent("org.springframework.modulith.NamedInterface", emptyArray<PsiNameValuePair>(), psiModifierList) ?: return@writeCommandAction
        // Replaces the fully qualified annotation name with a short name plus an import.
        JavaCodeStyleManager.getInstance(project).shortenClassReferences(addedEntry)
      }
    }
  }

  internal fun makeModuleOpen(appModuleId: String, module: Module) {
    cs.launch {
      val (appModule, psiPackageInfo) = readAction {
        val (appModule, psiPackage) = findAppModuleAndPackage(appModuleId, module) ?: return@readAction null
        appModule to findPackageInfoFile(psiPackage)
      } ?: return@launch

      writeCommandAction(project, "") {
        if (psiPackageInfo != null) {
          val psiJavaFile = psiPackageInfo.packageStatement ?: return@writeCommandAction
          val appModuleAnno = psiJavaFile.annotationList
            ?.findAnnotation("org.springframework.modulith.ApplicationModule")
            ?: return@writeCommandAction
          // The annotation is passed as context so the short name ApplicationModule resolves
          // against the file's own imports.
          val openConst = JavaPsiFacade.getInstance(project).elementFactory.createExpressionFromText("ApplicationModule.Type.OPEN", appModuleAnno)
          appModuleAnno.setDeclaredAttributeValue("type", openConst)
        } else {
          // No package-info.java yet: create one declaring the module as open
          val packageInfo = createApplicationModulePackageInfoFile(appModule.basePackage) ?: return@writeCommandAction
          // The new file is filled through its document rather than PSI, so the whole text,
          // including annotation, package statement and import, is set in one step.
          val documentManager = PsiDocumentManager.getInstance(project)
          val document = documentManager.getDocument(packageInfo) ?: return@writeCommandAction
          document.setText("""
            @ApplicationModule(
                    type = ApplicationModule.Type.OPEN
            )
            package ${appModule.basePackage};
            
            import org.springframework.modulith.ApplicationModule;
          """.trimIndent())
          // Committing keeps the PSI tree in sync with the document text before the command
          // finishes.
          documentManager.commitDocument(document)
        }
      }
    }
  }


  /**
   * The processor is built under the read lock, where class and package lookups are valid. It
   * targets the module's base package while keeping the class's current source root.
   */
  internal fun moveToBasePackage(
    classFqn: String,
    appModuleId: String,
    module: Module,
  ) {
    cs.launch {
      val moveProcessor = readAction {
        val (_, psiPackage) = findAppModuleAndPackage(appModuleId, module) ?: return@readAction null
        val psiClass = JavaPsiFacade.getInstance(project).findClass(classFqn, GlobalSearchScope.moduleScope(module)) ?: return@readAction null
        val destination = JavaRefactoringFactory.getInstance(project).createSourceFolderPreservingMoveDestination(psiPackage.qualifiedName) ?: return@readAction null
        MoveClassesOrPackagesProcessor(project, arrayOf(psiClass), destination, true, true, {})
      } ?: return@launch
      // The user sees a usages preview before the move is applied.
      moveProcessor.setPreviewUsages(true)
      // The refactoring runs on the EDT because it may show UI such as the preview.
      withContext(Dispatchers.EDT) {
        moveProcessor.run()
      }
    }
  }

  internal fun simplifyEventListenerDeclaration(psiElement: PsiElement) {
    cs.launch {
      val project = psiElement.project
      writeCommandAction(project, "") {
        val psiMethod = PsiTreeUtil.getParentOfType(psiElement, PsiMethod::class.java, true) ?: return@writeCommandAction
        // Attributes are read before the old annotations are deleted, because afterwards those
        // annotations are no longer on the method.
        val attributes = buildList {
          addAll(psiMethod.getAnnotationAttributes("org.springframework.transaction.annotation.Transactional", TRANSACTIONAL_AML_MAPPING))
          addAll(psiMethod.getAnnotationAttributes("org.springframework.transaction.event.TransactionalEventListener", EVENT_LISTENER_AML_MAPPING))
        }
        // Takes at most the first annotation per qualified name listed in
        // EVENT_LISTENER_ANNOTATIONS_TO_REPLACE.
        val annotations = EVENT_LISTENER_ANNOTATIONS_TO_REPLACE.mapNotNull { annoFqn -> psiMethod.annotations.firstOrNull { it.qualifiedName == annoFqn } }
        annotations.forEach { it.delete() }
        val amlAnnotation = psiMethod.modifierList.addAnnotation("org.springframework.modulith.events.ApplicationModuleListener")
        // Sorting by target name makes the attribute order fixed: condition, id, propagation,
        // readOnlyTransaction.
        attributes.sortedBy { it.first }.forEach { (attr, value) -> amlAnnotation.setDeclaredAttributeValue(attr, value) }

        // Shortening adds the import for the new annotation, and optimizing drops imports the
        // deleted annotations no longer need.
        JavaCodeStyleManager.getInstance(psiMethod.project).apply {
          shortenClassReferences(psiMethod)
          optimizeImports(psiMethod.containingFile)
        }
      }
    }
  }

  private fun PsiMethod.getAnnotationAttributes(anno: String, mapping: Map<String, String>): List<Pair<String, PsiAnnotationMemberValue>> {
    val txAnnotation = getAnnotation(anno) ?: return emptyList()
    return mapping.mapNotNull { (k, v) ->
      val attributeValue = txAnnotation.findDeclaredAttributeValue(k)
      attributeValue?.let { v to it }
    }
  }

  /**
   * Uses the first directory of the package, so with several source roots the file lands in
   * whichever comes first. Returns null when the package cannot be resolved or has no directory.
   */
  private fun createApplicationModulePackageInfoFile(packageName: String): PsiJavaFile? {
    val pp = JavaPsiFacade.getInstance(project).findPackage(packageName) ?: return null
    val sourceDir = pp.directories.firstOrNull() ?: return null
    val file = sourceDir.createFile("package-info.java")
    return file as? PsiJavaFile
  }

  @RequiresReadLock
  @RequiresBackgroundThread
  private fun findPackageInfo(appModuleId: String, module: Module): PsiJavaFile? {
    // Runtime checks backing the annotations above, since callers must be inside a background read
    // action.
    ThreadingAssertions.assertReadAccess()
    ThreadingAssertions.assertBackgroundThread()
    val (_, psiPackage) = findAppModuleAndPackage(appModuleId, module) ?: return null
    return findPackageInfoFile(psiPackage)
  }

  /**
   * A package may span several directories; the first one holding a package-info.java wins.
   */
  private fun findPackageInfoFile(psiPackage: PsiPackage): PsiJavaFile? =
    psiPackage.directories.firstNotNullOfOrNull { sourceDir ->
      sourceDir.files.filterIsInstance<PsiJavaFile>().firstOrNull { it.name == "package-info.java" }
    }

  /**
   * Returns null when no module in the model has this id or its base package does not resolve to a
   * PSI package.
   */
  private fun findAppModuleAndPackage(appModuleId: String, module: Module): Pair<ApplicationModule, PsiPackage>? {
    val appModule = SpringModulithModelService.getInstance(project).getModel(module).firstOrNull { it.id == appModuleId } ?: return null
    val psiPackage = JavaPsiFacade.getInstance(project).findPackage(appModule.basePackage) ?: return null

    return appModule to psiPackage
  }

  companion object {
    // Attribute names of the replaced annotations mapped to their @ApplicationModuleListener counterparts
    private val TRANSACTIONAL_AML_MAPPING = mapOf(
      "readOnly" to "readOnlyTransaction",
      "propagation" to "propagation"
    )
    private val EVENT_LISTENER_AML_MAPPING = mapOf(
      "id" to "id",
      "condition" to "condition"
    )

    fun getInstance(project: Project) = project.service<SpringModulithHighlightingFixService>()
  }

}
