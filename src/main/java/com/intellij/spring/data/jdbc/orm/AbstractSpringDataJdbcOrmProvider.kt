package com.intellij.spring.data.jdbc.orm

import com.intellij.openapi.project.Project
import com.intellij.spring.data.jdbc.hasSpringDataJdbcSupport

/**
 * What the Spring Data JDBC providers of the ORM view share: the framework is there when the project sees Spring
 * Data JDBC.
 */
internal interface AbstractSpringDataJdbcOrmProvider {
  fun isFrameworkPresent(project: Project): Boolean = hasSpringDataJdbcSupport(project)
}
