// Stand-in for the host IDE's JPA Buddy EntitySearch: the JPA entity classes of a project or a scope.
package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch

class EntitySearch(private val project: Project) {
  /** The entity classes of the whole project. */
  val projectEntities: Collection<PsiClass>
    get() = getEntities(GlobalSearchScope.allScope(project))

  /** The classes of the scope annotated as JPA entities. */
  fun getEntities(scope: GlobalSearchScope): Collection<PsiClass> {
    val result = LinkedHashSet<PsiClass>()
    val facade = JavaPsiFacade.getInstance(project)
    for (annotation in ENTITY_ANNOTATIONS) {
      val annotationClass = facade.findClass(annotation, GlobalSearchScope.allScope(project)) ?: continue
      result.addAll(AnnotatedElementsSearch.searchPsiClasses(annotationClass, scope).findAll())
    }
    return result
  }

  companion object {
    private val ENTITY_ANNOTATIONS = listOf("jakarta.persistence.Entity", "javax.persistence.Entity")

    @JvmStatic
    fun getInstance(project: Project): EntitySearch = project.getService(EntitySearch::class.java) ?: EntitySearch(project)
  }
}
