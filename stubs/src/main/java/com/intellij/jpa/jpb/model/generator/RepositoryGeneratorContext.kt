// Stand-in for the host IDE's JPA Buddy RepositoryGeneratorContext: what a repository is generated for: name, directory, entity, the file asking for it.
package com.intellij.jpa.jpb.model.generator

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPsiElementPointer

class RepositoryGeneratorContext(
  val project: Project,
  val repositoryClassName: String,
  val directoryPointer: SmartPsiElementPointer<out PsiDirectory>,
) {
  /** The entity the repository is for; null when it is still to be chosen. */
  var entityClassPointer: SmartPsiElementPointer<PsiClass>? = null

  /** The file whose completion or action asked for the repository, if any. */
  var targetFilePointer: SmartPsiElementPointer<out PsiFile>? = null
}
