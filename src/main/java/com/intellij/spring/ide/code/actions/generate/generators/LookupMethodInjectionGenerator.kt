/*
 * Generates a Spring lookup-method injection at the caret. It adds a public method annotated with
 * Lookup, whose value is the bean name and whose return type is the nullable injected type, and
 * gives that method a body of just a comment and a null return. It then replaces the element just
 * before the caret with a call to the new method. Each later step finds the method again by the
 * name suggestGetterName chose, so that one name links createGetter, updateMethodBody and
 * renameBeanNameToGetter.
 */
package com.intellij.spring.ide.code.actions.generate.generators

import com.intellij.codeInsight.Nullability
import com.intellij.codeInsight.template.impl.TemplateManagerImpl
import com.intellij.lang.java.JavaLanguage
import com.intellij.lang.jvm.JvmModifier
import com.intellij.lang.jvm.actions.ExpectedTypeWithNullability
import com.intellij.lang.jvm.actions.annotationRequest
import com.intellij.lang.jvm.actions.createMethodActions
import com.intellij.lang.jvm.actions.stringAttribute
import com.intellij.microservices.jvm.inject.GeneratorAction
import com.intellij.microservices.jvm.inject.InjectionDescriptor
import com.intellij.microservices.jvm.inject.InjectionGenerator
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.microservices.jvm.inject.getElementAtCaret
import com.intellij.microservices.jvm.inject.getUpdatedClass
import com.intellij.microservices.jvm.inject.invokeAction
import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.runUndoTransparentWriteAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiJvmSubstitutor
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.createSmartPointer
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.intellij.spring.core.analysis.services.SpringBundle
import org.jetbrains.uast.UBlockExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UastCallKind
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.generate.UastCodeGenerationPlugin
import org.jetbrains.uast.generate.getGenerationPlugin

object LookupMethodInjectionGenerator : InjectionGenerator {
  /**
   * No preparation is needed, so this reports success unconditionally.
   */
  override suspend fun prepare(context: InjectionGeneratorContext): Boolean = true

  override suspend fun generate(
    context: InjectionGeneratorContext,
    descriptor: InjectionDescriptor,
  ): Boolean {
    // Taken before any edit, as a smart pointer, so it still resolves to the element just before
    // the caret after the class has been changed by the steps below.
    val elementPointer = context.containingFile.findElementAt(context.editor.caretModel.offset - 1)?.createSmartPointer()
    val callExpression = getElementAtCaret(context.editor)
    // The name is picked against the class enclosing the caret call; if there is no such class,
    // the default name is used unchecked.
    val getterName = suggestGetterName(descriptor, callExpression.getUastParentOfType<UClass>())
    // The steps must run in this order: the body can only be rewritten once the getter exists, and
    // the caret call can only name it afterwards. The first failure ends generation with false.
    if (!createGetter(getterName, context, descriptor)) return false
    if (!updateMethodBody(getterName, context, descriptor)) return false
    if (!renameBeanNameToGetter(elementPointer, getterName, context, descriptor)) return false
    return true
  }

  /**
   * Locates the new getter by name in the refreshed class and rewrites its body so that it reads
   * as a comment followed by a null return.
   */
  private suspend fun updateMethodBody(
    getterName: String,
    context: InjectionGeneratorContext,
    descriptor: InjectionDescriptor,
  ): Boolean {
    val clazz: UClass = context.uClass ?: return false
    val psiClass: PsiClass = readAction { getUpdatedClass(clazz) }?.javaPsi ?: return false
    val method = psiClass.methods.find { it.name == getterName }?.toUElement(UMethod::class.java) ?: return false

    val generationPlugin = method.getGenerationPlugin() ?: return false
    val factory = generationPlugin.getElementFactory(context.project) ?: return false

    // The comment text comes from the bundle, filled with the injected type's presentable name.
    val returnStatement = "// " + SpringBundle.message("injection.lookup.defaultMethodCommentText", descriptor.type.presentableText)
    val uReturnExpression = factory.createReturnExpression(
      factory.createNullLiteral(psiClass),
      context = psiClass,
    ) ?: return false
    val comment = factory.createComment(returnStatement, psiClass)
    val nullLiteral = factory.createNullLiteral(psiClass)!!
    // The leading null literal is a placeholder; once the body is reformatted it is swapped for
    // the comment.
    val block = factory.createBlockExpression(listOf(nullLiteral, uReturnExpression), psiClass) ?: return false

    runUndoTransparentWriteAction { // it's the changes of template, no need to add it to the undo
      val replaced = method.uastBody?.let { body ->
        if (body == block) return@let block
        val plugin = UastCodeGenerationPlugin.byLanguage(body.lang)
        plugin?.replace(body, block, UBlockExpression::class.java).also {
          if (it == null) {
            Logger.getInstance(UastCodeGenerationPlugin::class.java).warn("failed replacing the $body with $block")
          }
        }
      }
      // The method is reformatted and read again as UAST so that the first body expression found
      // below is the placeholder in its final form.
      val formattedMethod = CodeStyleManager.getInstance(context.project).reformat(
        method.sourcePsi!!,
      ).toUElement(UMethod::class.java)
      val newSource = (formattedMethod?.uastBody as? UBlockExpression?)?.expressions?.firstOrNull()?.sourcePsi?.let {
        // In Java the placeholder sits inside a statement, so its parent is replaced; in other
        // languages the expression itself is replaced.
        if (psiClass.language == JavaLanguage.INSTANCE) it.parent else it
      }
      newSource?.replace(comment.sourcePsi)
    }
    return true
  }

  /**
   * Inside a command, replaces the element captured before editing with a no-argument call to the
   * getter; this returns false if that element or a generation plugin or factory for it is gone.
   */
  private fun renameBeanNameToGetter(
    elementPointer: SmartPsiElementPointer<PsiElement>?,
    getterName: String,
    context: InjectionGeneratorContext,
    descriptor: InjectionDescriptor,
  ): Boolean {
    return context.executeCommand {
      run {
        val element = elementPointer?.element ?: return@run false
        val method = element.toUElement()?.getGenerationPlugin() ?: return@run false
        (method.getElementFactory(elementPointer.project).createCallExpression(
          operand = null,
          methodName = getterName,
          parameterList = listOf(),
          expectedReturnType = descriptor.type,
          kind = UastCallKind.METHOD_CALL,
          context = element,
        )
          ?: return@run false)
          .sourcePsi!!.let { element.replace(it) }
        // Ends any active template so the caret leaves the generated code.
        finishTemplate(context.editor)
        true
      }
    }
  }

  /**
   * Acts only when both a live template and an in-place renamer are attached to the editor: it
   * moves to the template's end and detaches the renamer.
   */
  private fun finishTemplate(editor: Editor) {
    val state = TemplateManagerImpl.getTemplateState(editor)
    val inplaceRenamer = editor.getUserData(InplaceRefactoring.INPLACE_RENAMER)
    if (state != null && inplaceRenamer != null) {
      state.gotoEnd(true)
      editor.putUserData(InplaceRefactoring.INPLACE_RENAMER, null)
    }
  }

  /**
   * Builds the method request under a read action against the refreshed class and runs the first
   * action it yields; it returns false if the class is missing or no action is offered.
   */
  suspend fun createGetter(
    getterName: String,
    context: InjectionGeneratorContext,
    descriptor: InjectionDescriptor,
  ): Boolean {
    val action: GeneratorAction = readAction {
      val clazz = context.uClass ?: return@readAction null
      clazz.let(::getUpdatedClass)?.javaPsi?.let { psiClass ->
        val injectionPointMethodRequest = AnnotatedMethodRequest(
          methodName = getterName,
          modifiers = listOf(JvmModifier.PUBLIC),
          returnType = ExpectedTypeWithNullability.createExpectedKotlinType(descriptor.type, Nullability.NULLABLE),
          annotationRequests = listOf(annotationRequest("org.springframework.beans.factory.annotation.Lookup", stringAttribute("value", descriptor.name))),
          targetSubstitutor = PsiJvmSubstitutor(context.project, PsiSubstitutor.EMPTY),
        )

        val action = createMethodActions((psiClass), injectionPointMethodRequest).firstOrNull()
          ?: return@readAction null

        GeneratorAction(action, psiClass)
      }
    } ?: return false

    return invokeAction(context, action)
  }

  /**
   * The name is "lookup" plus the capitalized bean name, with a counter from 1 appended until no
   * method of the class has it. For example, bean "foo" gives lookupFoo, then lookupFoo1, then
   * lookupFoo2.
   */
  private fun suggestGetterName(descriptor: InjectionDescriptor, clazz: UClass?): String {
    val defaultName = "lookup${descriptor.name.capitalize()}"
    var name = defaultName
    if (clazz == null) return name
    var i = 1
    while (containsName(clazz, name)) {
      name = defaultName + i++
    }
    return name
  }

  /**
   * Matches by name only, so an overload with any parameters counts as taken.
   */
  private fun containsName(clazz: UClass, name: String): Boolean {
    return clazz.methods.any { it.name == name }
  }
}
