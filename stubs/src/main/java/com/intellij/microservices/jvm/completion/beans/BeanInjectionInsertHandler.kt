// Stand-in for the host IDE's bean injection insert handler: after a bean variant is inserted, generates its injection into the target class.
package com.intellij.microservices.jvm.completion.beans

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.microservices.jvm.inject.InjectionCommandContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorHelper
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.toUElement

abstract class BeanInjectionInsertHandler(
  val injectionTargetClassPointer: SmartPsiElementPointer<out PsiElement>,
  val injectedBeanName: String,
) : InsertHandler<LookupElement> {

  /** The scope the generation runs in. */
  abstract fun getCommandContextScope(project: Project): CoroutineScope

  abstract fun getInjectionGeneratorHelper(
    elementAtCaret: PsiElement,
    item: LookupElement,
    generatorContext: InjectionGeneratorContext,
    module: Module,
  ): InjectionGeneratorHelper<*>?

  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    val project = context.project
    PsiDocumentManager.getInstance(project).commitDocument(context.document)
    val file = context.file
    val elementAtCaret = file.findElementAt(context.startOffset) ?: return
    val module = ModuleUtilCore.findModuleForPsiElement(elementAtCaret) ?: return
    val targetClass = injectionTargetClassPointer.element?.toUElement(UClass::class.java) as? UClass ?: return
    val method = elementAtCaret.getUastParentOfType<UMethod>()
    val isInsertName = method != null && !method.isConstructor && !method.isStatic
    val commandContext = InjectionCommandContext(getCommandContextScope(project), Any(), null)
    val generatorContext = InjectionGeneratorContext(targetClass, project, file, context.editor, commandContext, isInsertName)
    val helper = getInjectionGeneratorHelper(elementAtCaret, item, generatorContext, module) ?: return
    commandContext.coroutineScope.launch { helper() }
  }
}
