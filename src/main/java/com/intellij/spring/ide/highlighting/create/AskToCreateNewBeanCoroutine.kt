package com.intellij.spring.ide.highlighting.create

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.spring.core.analysis.services.SpringBundle
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Shows a yes/no dialog asking whether to create a new bean when no matching bean exists. The
 * coroutine resumes with the user's answer.
 */
class AskToCreateNewBeanCoroutine internal constructor(private val project: Project) {
  suspend operator fun invoke(): Boolean = suspendCancellableCoroutine { cont ->
    val shouldProceed = MessageDialogBuilder.yesNo(
      SpringBundle.message("spring.no.matching.beans.title"),
      SpringBundle.message("spring.create.new.bean.prompt")
    )
      .ask(project)
    cont.resume(shouldProceed)
  }
}
