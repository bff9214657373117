// Stand-in for the host IDE's ReadConstraint: a state that a read action waits for; here it is brought about before the action runs.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager

fun interface ReadConstraint {
  fun bringAbout()

  companion object {
    /** The project's documents all committed to their PSI. */
    @JvmStatic
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint { PsiDocumentManager.getInstance(project).commitAllDocuments() }
  }
}
