package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.application.readAction
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager
import com.intellij.spring.create.SpringComponentContainer
import com.intellij.spring.create.SpringComponentContainerProvider
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatureUsagesCollector
import com.intellij.spring.model.actions.generate.SpringComponentGenerator
import com.intellij.spring.templates.TemplateHandlerContext
import com.intellij.util.ThrowableRunnable
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UFile
import org.jetbrains.uast.toUElement
import java.util.Properties
import javax.swing.Icon
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume

/**
 * A directory under a source root: the new class is created from the template's file template in
 * sourceRoot/directoryName (directories that do not exist yet are created).
 *
 * @param name the name the directory shows with
 * @param directoryName the slash-separated path of the directory below the source root, e.g. com/acme
 */
internal class DirectorySpringComponentContainer(
  private val sourceRoot: VirtualFile,
  name: String,
  private val directoryName: String,
  icon: Icon?,
) : SpringComponentContainer {

  override val presentation: TargetPresentation = TargetPresentation.builder(name)
    .containerText(directoryName.replace('/', '.'))
    .icon(icon)
    .presentation()

  override suspend fun createClass(context: SpringComponentContainerProvider.Context): UClass? {
    val className = context.beanClassName
    try {
      logEvent(context)
      val file = context.psiFile?.virtualFile ?: context.editor.virtualFile ?: return null
      val extension = file.extension?.lowercase() ?: return null
      // The file template of the editor's language is used, e.g. the ".kt" one in a Kotlin file.
      val fileTemplate = context.template.fileTemplates.firstOrNull { extension == it.substringAfterLast(".").lowercase() }
                         ?: return null
      val language = when (extension) {
        "kt" -> Language.findLanguageByID("kotlin")
        "java" -> JavaLanguage.INSTANCE
        else -> null
      }
      val templateHandler = context.template.templateHandler
      if (templateHandler != null) {
        // The handler passes the created class to its callback.
        return suspendCancellableCoroutine { continuation ->
          WriteAction.run(ThrowableRunnable<Throwable> {
            val directory = createDirectory(context)
            if (directory == null) {
              continuation.resume(null)
              return@ThrowableRunnable
            }
            templateHandler.handle(TemplateHandlerContext(directory, className, fileTemplate, language)) { continuation.resume(it) }
          })
        }
      }

      val element = edtWriteAction {
        val directory = createDirectory(context) ?: return@edtWriteAction null
        // A Java class outside the directory of the referring file must be public to be visible
        // there.
        val needToAddPublicModifier = context.contextPsiElement?.containingFile?.containingDirectory != directory
                                      && language is JavaLanguage
        object : SpringComponentGenerator(directory.project, fileTemplate) {
          override fun prepareTemplateProperties(fileName: String, directory: PsiDirectory, language: Language?): Properties {
            val props = super.prepareTemplateProperties(fileName, directory, language)
            if (needToAddPublicModifier) {
              props["MODIFIER"] = "public "
            }
            return props
          }
        }.generate(className, directory, language).toUElement()
      }
      // The generator may answer the file; its first class is the created one.
      return if (element is UFile) readAction { element.classes.firstOrNull() } else element as? UClass
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      LOG.error("Unable to create class $className", e)
    }
    return null
  }

  private fun createDirectory(context: SpringComponentContainerProvider.Context): PsiDirectory? {
    val directory = if (directoryName.isEmpty()) sourceRoot
                    else VfsUtil.createDirectoryIfMissing(sourceRoot.fileSystem, sourceRoot.path + "/" + directoryName)
                         ?: return null
    return PsiManager.getInstance(context.project).findDirectory(directory)
  }

  private suspend fun logEvent(context: SpringComponentContainerProvider.Context) {
    // A production directory offered for a reference in test sources counts as "test_directory".
    val fromTest = readAction {
      val contextFile = context.psiFile?.virtualFile ?: return@readAction false
      val fileIndex = ProjectFileIndex.getInstance(context.project)
      fileIndex.isInTestSourceContent(contextFile) && !fileIndex.isInTestSourceContent(sourceRoot)
    }
    val language = readAction { context.psiFile?.language?.id }
    SpringFeatureUsagesCollector.beanFromUnresolvedReferenceEvent(context.project, context.template.displayName,
                                                                  if (fromTest) "test_directory" else "directory", language)
  }
}
