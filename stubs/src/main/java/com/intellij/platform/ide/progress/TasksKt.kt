// Stand-in for the host IDE's progress-reporting tasks: runs the action, with a title for what it does; the stand-in shows no progress.
@file:JvmName("TasksKt")

package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs the action in the background of the project, under a progress with the title. */
suspend fun <T> withBackgroundProgress(project: Project, title: String, action: suspend CoroutineScope.() -> T): T =
  coroutineScope(action)

/** Runs the action under a modal progress with the title, which blocks the user's input meanwhile. */
suspend fun <T> withModalProgress(project: Project, title: String, action: suspend CoroutineScope.() -> T): T =
  coroutineScope(action)
