// Stand-in for the host IDE's tie of a coroutine job to a disposable: disposing the parent cancels the job.
@file:JvmName("CoroutinesKt")

package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

/** Cancels the job when the disposable is disposed; answers the job. */
fun Job.cancelOnDispose(disposable: Disposable): Job {
  Disposer.register(disposable) { cancel() }
  return this
}
