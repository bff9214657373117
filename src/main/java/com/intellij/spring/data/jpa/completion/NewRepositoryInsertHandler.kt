package com.intellij.spring.data.jpa.completion

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.jpa.jpb.model.generator.REPOSITORY_GENERATOR_EP
import com.intellij.jpa.jpb.model.generator.RepositoryGeneratorContext
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.spring.data.model.repository.impl.SpringDataStereotypeComponent
import com.intellij.spring.ide.code.completion.SpringBeanInjectionInsertHandler
import com.intellij.spring.model.BeanService

/**
 * When a "new repository" completion item is chosen: generates the repository of the entity (named after the
 * inserted field, capitalized) in the entity's directory, with the first registered repository generator, and
 * injects the generated repository into the target class under the field's name.
 */
internal class NewRepositoryInsertHandler(
  private val targetClassPointer: SmartPsiElementPointer<PsiClass>,
  private val entityClassPointer: SmartPsiElementPointer<PsiClass>,
  private val fieldNameSupplier: () -> String,
) : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    val entity = entityClassPointer.element ?: return
    val directory = entity.containingFile?.containingDirectory ?: return
    val fieldName = fieldNameSupplier()
    val repositoryName = fieldName.replaceFirstChar { it.uppercaseChar() }
    val generatorContext = RepositoryGeneratorContext(entity.project, repositoryName, directory.createSmartPointer())
    generatorContext.entityClassPointer = entityClassPointer
    generatorContext.targetFilePointer = targetClassPointer.element?.containingFile?.createSmartPointer()
    REPOSITORY_GENERATOR_EP.extensionList.firstOrNull()?.generateRepository(generatorContext) { repository ->
      val repositoryPointer = BeanService.getInstance().createSpringBeanPointer(SpringDataStereotypeComponent(repository.javaPsi))
      SpringBeanInjectionInsertHandler(targetClassPointer, repositoryPointer, fieldName).handleInsert(context, item)
    }
  }
}
