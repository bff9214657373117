// Stand-in for the host IDE's blocking bridge of coroutines: runs a suspending block on the calling thread until it ends.
@file:JvmName("CoroutinesKt")

package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** Runs the block on this thread until it completes; a cancelled block ends with ProcessCanceledException. */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T {
  ProgressManager.checkCanceled()
  try {
    return runBlocking(block = action)
  }
  catch (e: kotlinx.coroutines.CancellationException) {
    throw ProcessCanceledException()
  }
}
