/*
 * Injects a bean through a Spring ObjectFactory instead of directly, then rewrites the bean
 * reference at the caret to call getObject() on it. generate builds an inner generator for the
 * default injection type. It remembers the element just before the caret, injects an
 * ObjectFactory<T> field or parameter through that generator, and then edits the document. The
 * steps are joined with &&, so a failure at any step stops the later ones and returns false.
 */
package com.intellij.spring.ide.code.actions.generate.generators

import com.intellij.microservices.jvm.inject.InjectionConstructorHandler
import com.intellij.microservices.jvm.inject.InjectionDescriptor
import com.intellij.microservices.jvm.inject.InjectionGenerator
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.microservices.jvm.inject.InjectionType
import com.intellij.microservices.jvm.inject.createGenerator
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.getStartOffset
import kotlin.collections.emptyList

internal class ObjectFactoryInjectionGenerator(private val defaultInjectionType: InjectionType, private val constructorHandler: InjectionConstructorHandler)
  : InjectionGenerator {

  /**
   * Always succeeds, because the real preparation is done by the inner generator inside generate.
   */
  override suspend fun prepare(context: InjectionGeneratorContext): Boolean = true

  override suspend fun generate(context: InjectionGeneratorContext, descriptor: InjectionDescriptor): Boolean {
    // If the injection type cannot produce a generator, nothing is generated and the result is
    // false.
    val generator = defaultInjectionType.createGenerator(constructorHandler) ?: return false

    // A smart pointer is taken before any code is inserted, because the inserted code shifts
    // offsets and the pointer still finds the reference afterwards.
    val id = context.containingFile.findElementAt(context.editor.caretModel.offset - 1)?.createSmartPointer()

    // For example, the name "userService" gives "userServiceObjectFactory".
    var factoryName = descriptor.name + "ObjectFactory"

    // generate ObjectFactory
    return generator.prepare(context) &&
           generateObjectFactory(factoryName, descriptor, context, generator) &&
           // replace the bean reference with factoryName.getObject()
           renameBean(factoryName, context, descriptor, id)
  }

  private fun renameBean(factoryName: String,
                         context: InjectionGeneratorContext,
                         descriptor: InjectionDescriptor,
                         id: SmartPsiElementPointer<PsiElement>?): Boolean =
    context.executeCommand {
      val beanName = descriptor.name
      // If the reference element was not found or no longer exists, the command reports failure.
      val element = id?.element ?: return@executeCommand false
      // Replaces beanName.length characters from the element start, so "userService" becomes
      // "userServiceObjectFactory.getObject()".
      context.editor.document
        .replaceString(element.getStartOffset(),
                       element.getStartOffset() + beanName.length,
                       factoryName + ".getObject()")
      // The document is committed so the PSI matches the edited text.
      PsiDocumentManager.getInstance(context.project).commitDocument(context.editor.document)
      true
    }

  private suspend fun generateObjectFactory(factoryName: String,
                                            descriptor: InjectionDescriptor,
                                            context: InjectionGeneratorContext,
                                            generator: InjectionGenerator): Boolean {

    val objectFactoryDescriptor = InjectionDescriptor(factoryName,
                                                      PsiType.getTypeByName(
                                                        "org.springframework.beans.factory.ObjectFactory<" + descriptor.type.canonicalText + ">",
                                                        context.project,
                                                        GlobalSearchScope.allScope(context.project)),
                                                      if (defaultInjectionType == InjectionType.CONSTRUCTOR) emptyList() else descriptor.qualifiers
    )

    return generator.generate(context, objectFactoryDescriptor)
  }
}
