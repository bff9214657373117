/*
 * Offers the current file itself as a container, so that a bean can be generated inside it through
 * a live template. isApplicable finds the class that encloses the context element. It accepts when
 * at least one of the template's live templates is active and fits the editing context just past
 * the end of that class. getContainers then returns a single in-file container, or none for a file
 * that has no directory or lies in test sources. Both steps log their decisions at debug level.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.impl.TemplateManagerImpl
import com.intellij.openapi.application.readAction
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.util.endOffset
import com.intellij.spring.create.SpringComponentContainer
import com.intellij.spring.create.SpringComponentContainerProvider
import com.intellij.spring.create.SpringComponentContainerProvider.Context
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getUastParentOfType

class CurrentFileSpringComponentContainerProvider : SpringComponentContainerProvider {

  override fun isApplicable(context: Context): Boolean {
    LOG.debug("Checking if CurrentFileSpringComponentContainerProvider is applicable")

    val template = context.template
    val contextPsiElement = context.contextPsiElement
    val psiFile = contextPsiElement?.containingFile ?: run {
      LOG.debug("Context element or containing file is null, not applicable")
      return false
    }

    val uClass = contextPsiElement.getUastParentOfType<UClass>(false) ?: run {
      LOG.debug("Could not find UClass parent, not applicable")
      return@isApplicable false
    }

    LOG.debug("Found UClass parent: ${uClass.name}")

    // template context right after the end of the class
    val templateContext = TemplateActionContext.expanding(psiFile, uClass.endOffset + 1)
    val applicableTypes = TemplateManagerImpl.getApplicableContextTypes(templateContext)

    // Entries that do not resolve to a registered template count as rejected, so an empty or
    // unresolvable list makes this provider inapplicable.
    return template.liveTemplates.any { liveTemplate ->
      LOG.debug("Checking live template: $liveTemplate")
      val templateImpl = findTemplate(liveTemplate)
      val accepted = templateImpl != null && isAccepted(templateImpl, templateContext, applicableTypes)

      LOG.debug("Template ${if (accepted) "is" else "is not"} accepted")
      accepted
    }
  }

  override suspend fun getContainers(context: Context): Collection<SpringComponentContainer> = readAction {
    val psiFile = context.psiFile ?: return@readAction emptyList()
    val directory = psiFile.containingDirectory ?: return@readAction emptyList()
    val fileIndex = ProjectFileIndex.getInstance(context.project)
    // Test source directories are excluded here, whereas the directory provider keeps them and
    // marks them with a test icon.
    if (fileIndex.isInTestSourceContent(directory.virtualFile)) return@readAction emptyList()

    LOG.debug("Creating InFileSpringComponentContainer for file: ${psiFile.name}")
    listOf(InFileSpringComponentContainer(context, psiFile))
  }
}
