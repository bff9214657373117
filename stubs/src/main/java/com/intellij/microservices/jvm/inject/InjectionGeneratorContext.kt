// Stand-in for the host IDE's injection generator context: the target class, file and editor an injection is written into.
package com.intellij.microservices.jvm.inject

import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.uast.UastSmartPointer
import org.jetbrains.uast.UClass

class InjectionGeneratorContext(
  uClass: UClass,
  val project: Project,
  val containingFile: PsiFile,
  val editor: Editor,
  val commandContext: InjectionCommandContext,
  /** Whether the bean name is also written at the caret, as when the caret stands in a method body. */
  val isInsertName: Boolean = false,
) {
  private val classPointer = UastSmartPointer(uClass, UClass::class.java)

  /** The target class as it is now; null once it is gone. */
  val uClass: UClass?
    get() = classPointer.element

  /** Runs the action as one write command named after this context; answers what the action answers. */
  fun executeCommand(action: () -> Boolean): Boolean {
    var result = false
    WriteCommandAction.writeCommandAction(project, containingFile)
      .withName(commandContext.commandName)
      .withGroupId(commandContext.groupId.toString())
      .run<RuntimeException> { result = action() }
    return result
  }
}
