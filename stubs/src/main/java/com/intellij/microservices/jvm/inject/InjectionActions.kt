// Stand-in for the host IDE's injection helpers: the element at the caret, the current form of a class, and running a generated action.
package com.intellij.microservices.jvm.inject

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.Editor
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElement

/** An action that writes into the class it was made for. */
data class GeneratorAction(val action: IntentionAction, val psiClass: PsiClass)

/** The PSI element under the caret of the editor; null when the editor shows no file or nothing stands there. */
fun getElementAtCaret(editor: Editor): PsiElement? {
  val project = editor.project ?: return null
  val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return null
  return file.findElementAt(editor.caretModel.offset)
}

/** The class as it stands now, looked up again by its qualified name; null when it is gone. */
fun getUpdatedClass(uClass: UClass): UClass? {
  val psiClass = uClass.javaPsi
  if (psiClass.isValid) return uClass
  val qualifiedName = psiClass.qualifiedName ?: return null
  val project = psiClass.project
  return JavaPsiFacade.getInstance(project).findClass(qualifiedName, GlobalSearchScope.allScope(project))
    ?.toUElement(UClass::class.java) as? UClass
}

/** Runs the action in the context's editor as one write command; false when it is no longer available. */
suspend fun invokeAction(context: InjectionGeneratorContext, action: GeneratorAction): Boolean =
  withContext(Dispatchers.EDT) {
    if (!action.action.isAvailable(context.project, context.editor, context.containingFile)) return@withContext false
    context.executeCommand {
      action.action.invoke(context.project, context.editor, context.containingFile)
      PsiDocumentManager.getInstance(context.project).commitDocument(context.editor.document)
      true
    }
  }
