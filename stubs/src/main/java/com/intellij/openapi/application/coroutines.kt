// Stand-in for the host IDE's coroutine read/write actions: the stand-in application runs everything on one thread, so the actions run the block at once.
@file:JvmName("CoroutinesKt")

package com.intellij.openapi.application

import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.Computable
import com.intellij.openapi.project.Project
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The event dispatch thread of the host: runs on the application's dispatch thread, at once when already there. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext
  get() = EdtDispatcher

private object EdtDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !ApplicationManager.getApplication().isDispatchThread

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    ApplicationManager.getApplication().invokeLater(block)
  }

  override fun toString(): String = "EDT"
}

/** Runs the action under read access and answers its result. */
suspend fun <T> readAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction(Computable { action() })

/** Runs the action under read access once the constraints hold. */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  constraints.forEach { it.bringAbout() }
  return readAction(action)
}

/** Runs the action under read access once indexing is over (the stand-in never indexes). */
suspend fun <T> smartReadAction(project: Project, action: () -> T): T {
  check(!DumbService.isDumb(project)) { "the project is indexing" }
  return readAction(action)
}

/** Runs the action under write access on the dispatch thread. */
suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) { runWriteAction(action) }

/** Runs the action under read access, blocking the calling thread meanwhile. */
fun <T> runReadActionBlocking(action: () -> T): T = ApplicationManager.getApplication().runReadAction(Computable { action() })

/** Runs the action under write access; the stand-in application holds no separate write lock. */
fun <T> runWriteAction(action: () -> T): T = action()

/** Runs the action under write access as a change that undo does not record on its own. */
fun <T> runUndoTransparentWriteAction(action: () -> T): T {
  var result: T? = null
  com.intellij.openapi.command.CommandProcessor.getInstance().runUndoTransparentAction { result = runWriteAction(action) }
  @Suppress("UNCHECKED_CAST")
  return result as T
}
