/*
 * Decides whether Spring Data JDBC is available by looking up two of its classes by qualified
 * name. Finding either one is enough.
 */
@file:JvmName("SpringDataJdbcSupport")

package com.intellij.spring.data.jdbc

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope

private const val JDBC_REPOSITORY_CONFIG = "org.springframework.data.jdbc.repository.config.EnableJdbcRepositories"
private const val RELATIONAL_TABLE = "org.springframework.data.relational.core.mapping.Table"

/** Whether the module sees Spring Data JDBC (its repositories configuration or its table mapping). */
fun hasSpringDataJdbcSupport(module: Module?): Boolean {
  if (module == null) return false
  // The search covers the module, its dependencies and libraries, so a class in a dependent module
  // or a jar counts.
  val scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
  val facade = JavaPsiFacade.getInstance(module.project)
  return facade.findClass(JDBC_REPOSITORY_CONFIG, scope) != null || facade.findClass(RELATIONAL_TABLE, scope) != null
}

/** Whether the project sees Spring Data JDBC. */
fun hasSpringDataJdbcSupport(project: Project): Boolean {
  // The project variant searches all of the project and its libraries, so it can answer true where
  // no single module sees the classes.
  val scope = GlobalSearchScope.allScope(project)
  val facade = JavaPsiFacade.getInstance(project)
  return facade.findClass(JDBC_REPOSITORY_CONFIG, scope) != null || facade.findClass(RELATIONAL_TABLE, scope) != null
}
