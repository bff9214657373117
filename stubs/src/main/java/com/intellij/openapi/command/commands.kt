// Stand-in for the host IDE's coroutine write command: runs an action as an undoable command under write access, on the dispatch thread.
@file:JvmName("CommandsKt")

package com.intellij.openapi.command

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the action in a command of the name, under write access; answers its result. */
suspend fun <T> writeCommandAction(project: Project, commandName: String, action: () -> T): T = withContext(Dispatchers.EDT) {
  var result: Result<T>? = null
  CommandProcessor.getInstance().executeCommand(project, { result = runCatching { runWriteAction(action) } }, commandName, null)
  result!!.getOrThrow()
}
