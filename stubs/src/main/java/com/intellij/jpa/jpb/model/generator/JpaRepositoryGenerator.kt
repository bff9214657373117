// Stand-in for the host IDE's JPA Buddy JpaRepositoryGenerator: generates a repository for an entity; the stand-in chooses the entity and base repository without asking.
package com.intellij.jpa.jpb.model.generator

import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.psi.search.GlobalSearchScope
import org.jetbrains.uast.UClass

/** The generators of repositories, the first of which is used. */
@JvmField
val REPOSITORY_GENERATOR_EP: ExtensionPointName<JpaRepositoryGenerator> =
  ExtensionPointName.create("com.intellij.jpa.jpb.repositoryGenerator")

interface JpaRepositoryGenerator {
  fun generateRepository(generatorContext: RepositoryGeneratorContext, resultHandler: (UClass) -> Unit)

  /** Chooses the entity of the repository: the project's first entity by name; none when the project has none. */
  fun selectEntityClass(generatorContext: RepositoryGeneratorContext, callback: (SmartPsiElementPointer<PsiClass>) -> Unit) {
    val entity = EntitySearch.getInstance(generatorContext.project).projectEntities.minByOrNull { it.name ?: "" } ?: return
    val pointer = entity.createSmartPointer()
    generatorContext.entityClassPointer = pointer
    callback(pointer)
  }

  /** Chooses the interface the repository extends: JpaRepository when the project has it, else CrudRepository, else none. */
  fun selectBaseRepositoryClass(entityClassPointer: SmartPsiElementPointer<PsiClass>, generatorContext: RepositoryGeneratorContext,
                                callback: (PsiClass?) -> Unit) {
    val facade = JavaPsiFacade.getInstance(generatorContext.project)
    val scope = GlobalSearchScope.allScope(generatorContext.project)
    val base = BASE_REPOSITORIES.firstNotNullOfOrNull { facade.findClass(it, scope) }
    callback(base)
  }

  companion object {
    private val BASE_REPOSITORIES = listOf("org.springframework.data.jpa.repository.JpaRepository",
                                           "org.springframework.data.repository.CrudRepository")
  }
}
