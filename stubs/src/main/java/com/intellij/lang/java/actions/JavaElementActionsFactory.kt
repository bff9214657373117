// Stand-in for the host IDE's factory of JVM element actions for Java: adds a requested method to a Java class, written as source text.
package com.intellij.lang.java.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.lang.jvm.actions.CreateMethodRequest
import com.intellij.lang.jvm.actions.JvmElementActionFactory
import com.intellij.microservices.jvm.inject.annotationText
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiType

class JavaElementActionsFactory : JvmElementActionFactory() {
  override fun createAddMethodActions(targetClass: PsiClass, request: CreateMethodRequest): List<IntentionAction> =
    if (targetClass.language.id == "JAVA") listOf(AddMethodAction(targetClass, request)) else emptyList()
}

/** Inserts the method before the closing brace of the class: its annotations, modifiers, return type, name and parameters, with an empty body. */
private class AddMethodAction(private val targetClass: PsiClass, private val request: CreateMethodRequest) : IntentionAction {
  override fun getText(): String = "Add method '${request.getMethodName()}' to '${targetClass.name}'"

  override fun getFamilyName(): String = "Add method"

  override fun isAvailable(project: Project, editor: Editor, psiFile: PsiFile): Boolean = targetClass.isValid && request.isValid()

  override fun startInWriteAction(): Boolean = true

  override fun invoke(project: Project, editor: Editor, psiFile: PsiFile) {
    val closingBrace = targetClass.textRange.endOffset - 1
    val document = PsiDocumentManager.getInstance(project).getDocument(targetClass.containingFile) ?: return
    val returnType = request.getReturnType().firstOrNull()?.let { (it.theType as PsiType).canonicalText } ?: "void"
    val parameters = request.getExpectedParameters().mapIndexed { index, parameter ->
      (parameter.expectedTypes.first().theType as PsiType).canonicalText + " " + (parameter.semanticNames.firstOrNull() ?: "p$index")
    }
    val text = "\n    " + request.getAnnotations().joinToString("") { annotationText(it) + "\n    " } +
               request.getModifiers().joinToString("") { it.name.lowercase() + " " } +
               returnType + " " + request.getMethodName() + "(" + parameters.joinToString(", ") + ") {\n    }\n"
    document.insertString(closingBrace, text)
    PsiDocumentManager.getInstance(project).commitDocument(document)
  }
}
