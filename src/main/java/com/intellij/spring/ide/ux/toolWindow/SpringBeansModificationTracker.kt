/*
 * Merges the Spring outer-model count with the project's XML PSI count, so a cache keyed on this
 * tracker is invalidated when either of them changes.
 */
package com.intellij.spring.ide.ux.toolWindow

import com.intellij.lang.xml.XMLLanguage
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.psi.PsiManager

class SpringBeansModificationTracker(
  private val project: Project,
  private val outerModelsModificationTracker: ModificationTracker,
) : ModificationTracker {

  private val xmlModificationTracker: ModificationTracker = PsiManager.getInstance(project).modificationTracker.forLanguage(XMLLanguage.INSTANCE)

  override fun getModificationCount(): Long {
    // Any step in either source changes the sum, e.g. 10 + 5 becomes 11 + 5.
    return outerModelsModificationTracker.modificationCount + xmlModificationTracker.modificationCount
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SpringBeansModificationTracker

    // Equality rests only on the project; the outer tracker is ignored.
    if (project != other.project) return false

    return true
  }

  override fun hashCode(): Int {
    return project.hashCode()
  }
}
