/*
 * Creates a Spring bean class in a directory the user picks under one of the project's source
 * roots. createClass first logs a usage event. It then gathers the candidate source roots and a
 * default root inside read actions, asks for a root and a directory name, and hands them to
 * doCreate. doCreate either passes a new directory to the template's own handler, turning its
 * callback into the coroutine result, or generates the file with SpringComponentGenerator in an
 * EDT write action. A cancelled dialog gives null, and failures other than cancellation are logged
 * and also give null.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.icons.AllIcons
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.application.readAction
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.create.SpringComponentContainer
import com.intellij.spring.create.SpringComponentContainerProvider.Context
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatureUsagesCollector
import com.intellij.spring.model.actions.generate.SpringComponentGenerator
import com.intellij.spring.templates.TemplateHandlerContext
import com.intellij.util.ThrowableRunnable
import java.nio.file.Paths
import java.util.Properties
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UFile
import org.jetbrains.uast.toUElement

internal class CustomDirectorySpringComponentContainer(private val project: Project) : SpringComponentContainer {
  override val presentation: TargetPresentation = TargetPresentation.builder(SpringBundle.message("spring.component.container.custom.package")).icon(AllIcons.Actions.NewFolder).presentation()

  override suspend fun createClass(context: Context): UClass? {
    val className = context.beanClassName
    try {
      logEvent(context)

      // Index and PSI queries need a read action, so each lookup is wrapped in one.
      val sourceRoots = readAction { collectSourceRoots(project, context) }
      val defaultSourceRoot = readAction { context.psiFile?.containingDirectory?.virtualFile?.let(ProjectFileIndex.getInstance(project)::getSourceRootForFile) }
      val (sourceRootFolder, directoryName) = showDirectorySelectionDialog(project, context, sourceRoots, defaultSourceRoot) ?: return null

      return doCreate(context, className, sourceRootFolder, directoryName)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      LOG.error("Unable to create class $className", e)
    }
    return null
  }

  /**
   * Returns an empty list when the context has no PSI file. Otherwise it keeps only the content
   * source roots that the file's resolve scope accepts, marks test roots, and uses an empty module
   * name when no module owns the root.
   */
  private fun collectSourceRoots(project: Project, context: Context): List<SourceRootInfo> {
    val fileIndex = ProjectFileIndex.getInstance(project)
    val psiFile = context.psiFile ?: return emptyList()
    // todo: module first?
    return ProjectRootManager.getInstance(project)
      .getContentSourceRoots()
      .filter { psiFile.resolveScope.accept(it) }
      .map {
        SourceRootInfo(
          isTestRoot = fileIndex.isInTestSourceContent(it),
          moduleName = ModuleUtil.findModuleForFile(it, project)?.name ?: "",
          sourceRoot = it
        )
      }
  }

  private suspend fun showDirectorySelectionDialog(
    project: Project,
    context: Context,
    sourceRoots: List<SourceRootInfo>,
    defaultSourceRoot: VirtualFile?,
  ): Pair<VirtualFile, String>? {
    if (ApplicationManager.getApplication().isUnitTestMode) {
      // In unit test mode the dialog is skipped. With no default root the first collected root is
      // used, and an empty list then throws, which createClass catches and logs.
      return (defaultSourceRoot ?: sourceRoots.first().sourceRoot) to getDefaultPackage(context, defaultSourceRoot)
    }
    else {
      // The dialog is shown on the EDT, and dismissing it yields null, which makes createClass
      // return null.
      return withContext(Dispatchers.EDT) {
        val dialog = DirectorySelectionDialog(project, context, sourceRoots, defaultSourceRoot)
        if (dialog.showAndGet()) dialog.getSelectedSourceRoot() to dialog.selectedDirectory else null
      }
    }
  }

  private fun logEvent(context: Context) {
    SpringFeatureUsagesCollector.beanFromUnresolvedReferenceEvent(
      context.project,
      context.template.displayName,
      "custom_directory",
      context.psiFile?.language?.id
    )
  }

  private suspend fun doCreate(context: Context, className: String, sourceRootFolder: VirtualFile, directoryName: String): UClass? {
    // The template is chosen by matching the lowercased editor file extension with the text after
    // the last dot of each template name. For example, editing "App.kt" gives "kt" and selects a
    // template named "Bean.kt". When no template matches, no class is created.
    val file = context.editor.virtualFile ?: return null
    val extension = file.extension?.lowercase() ?: return null
    val templateHandler = context.template.templateHandler
    val fileTemplate = context.template.fileTemplates
                         .firstOrNull {
                           extension == it.substringAfterLast(".")
                         } ?: return null
    // Only "kt" and "java" map to a language, and any other extension passes null.
    val language = when (extension) {
      "kt" -> Language.findLanguageByID("kotlin")
      "java" -> JavaLanguage.INSTANCE
      else -> null
    }

    if (templateHandler != null) {
      // The handler reports its result through a callback, so the write action resumes the
      // suspended call with that result. If the directory cannot be created, it resumes with null.
      return suspendCancellableCoroutine { continuation ->
        WriteAction.run(ThrowableRunnable<Throwable> {
          val directory = createDirectory(context, sourceRootFolder, directoryName) ?: return@ThrowableRunnable continuation.resume(null)
          templateHandler.handle(TemplateHandlerContext(directory, className, fileTemplate, language)) { continuation.resume(it) }
        })
      }
    }
    else {
      val element = edtWriteAction {
        val directory = createDirectory(context, sourceRootFolder, directoryName) ?: return@edtWriteAction null
        // For Java, a class placed outside the context element's directory gets an explicit
        // "public " MODIFIER so it stays visible from the other package.
        val needToAddPublicModifier = context.contextPsiElement?.containingFile?.containingDirectory != directory
                                      && language is JavaLanguage

        object : SpringComponentGenerator(directory.project, fileTemplate) {
          override fun prepareTemplateProperties(fileName: String, directory: PsiDirectory, language: Language?): Properties {
            val props = super.prepareTemplateProperties(fileName, directory, language)

            if (needToAddPublicModifier) {
              props.put("MODIFIER", "public ")
            }
            return props
          }
        }.generate(className, directory).toUElement()
      }
      // The generator may return a whole file, so its first class is read under a read action.
      return if (element is UFile) readAction { element.classes.firstOrNull() } else element as? UClass
    }
  }

  private fun createDirectory(context: Context, sourceRootFolder: VirtualFile, directoryName: String): PsiDirectory? {
    // The directory name is resolved against the source root's path and any missing levels are
    // created. For example, "/p/src/main/java" with "com/acme" gives "/p/src/main/java/com/acme".
    // This needs a write action, and both callers provide one.
    val directoryFile = VfsUtil.createDirectoryIfMissing(context.editor.virtualFile!!.getFileSystem(),
                                                         Paths.get(sourceRootFolder.path).resolve(directoryName).toString())
    ?: return null
    return PsiManager.getInstance(context.project).findDirectory(directoryFile)
  }
}
