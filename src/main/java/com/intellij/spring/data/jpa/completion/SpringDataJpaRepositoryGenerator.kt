/*
 * Generates a Spring Data JPA repository for an entity and passes the resulting UClass to a
 * callback. generateRepository uses the entity pointer from the context, or calls
 * selectEntityClass when it is null. selectBaseRepositoryClass then picks the base type. Inside a
 * named write command, the component generator creates the file in the context directory and
 * shortens its references. The first class of the new file is converted to a UClass under a read
 * action. Any exception is logged, and the callback is then not called.
 */
package com.intellij.spring.data.jpa.completion

import com.intellij.jpa.jpb.model.generator.JpaRepositoryGenerator
import com.intellij.jpa.jpb.model.generator.RepositoryGeneratorContext
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.HPsiUtil
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.data.utils.SpringDataBundle
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElement

internal class SpringDataJpaRepositoryGenerator : JpaRepositoryGenerator {
  override fun generateRepository(generatorContext: RepositoryGeneratorContext, resultHandler: (UClass) -> Unit) {
    val entityClassPointer = generatorContext.entityClassPointer
    if (entityClassPointer == null) {
      // Generation continues only when the selection callback delivers an entity pointer.
      selectEntityClass(generatorContext) { pointer ->
        selectBaseRepositoryClassAndGenerateRepository(pointer, generatorContext, resultHandler)
      }
    }
    else {
      selectBaseRepositoryClassAndGenerateRepository(entityClassPointer, generatorContext, resultHandler)
    }
  }

  private fun selectBaseRepositoryClassAndGenerateRepository(
    entityClassPointer: SmartPsiElementPointer<PsiClass>,
    generatorContext: RepositoryGeneratorContext,
    resultHandler: (UClass) -> Unit,
  ) {
    selectBaseRepositoryClass(entityClassPointer, generatorContext) { baseClass ->
      val repositoryClassName = generatorContext.repositoryClassName

      val uc = try {
        WriteCommandAction
          .writeCommandAction(generatorContext.project)
          .withName(SpringDataBundle.message("completion.SpringData.generate.repository.command.name", repositoryClassName))
          .compute<PsiFile?, Throwable?> {
            // The entity is resolved from its smart pointer inside a read action. If the element
            // is gone, the generator receives a null entity and the template keeps its default
            // properties.
            val entityClass = ReadAction.compute<PsiClass?, Throwable?> { entityClassPointer?.element }
            val targetFile = generatorContext.targetFilePointer?.element
            // Without a live target directory the command computes null and no repository file is
            // created.
            val directory = (generatorContext.directoryPointer.element as? PsiDirectory) ?: return@compute null
            SpringRepositoryComponentGenerator(
              generatorContext.project,
              baseClass,
              entityClass,
            )
              .generate(repositoryClassName, directory, targetFile?.language)
              ?.let { TemplateHelper.getInstance(it)?.shortenReferences(it.containingFile) }
          }
          .let {
            // Reading the first class of the generated file needs a read action. When that yields
            // null, resultHandler is never invoked.
            ReadAction.compute<UClass?, Throwable> { HPsiUtil.getFirstClass(it)?.toUElement<UClass>(UClass::class.java) }
          }
      }
      catch (e: Exception) {
        // Failures are logged instead of rethrown, so callers see success only through
        // resultHandler.
        LOG.error(e)
        null
      }

      uc?.let(resultHandler)
    }
  }
}
