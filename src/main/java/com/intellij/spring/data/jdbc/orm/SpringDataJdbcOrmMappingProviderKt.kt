/*
 * Shared name helpers: a column name comes from the Column annotation value or, failing that, from
 * the attribute name passed through the camel-case-to-underscores strategy.
 */
@file:JvmName("SpringDataJdbcOrmMappingProviderKt")

package com.intellij.spring.data.jdbc.orm

import com.intellij.jpa.jpb.model.liquibase.ns.CamelCaseToUnderscoresNamingStrategy
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil

internal fun OrmEntityAttribute.getColumnName(): String =
  psiMemberPointer?.element
    ?.let { StudioAnnotationUtil.getStringAttributeValue(it, "org.springframework.data.relational.core.mapping.Column", "value") }
  ?: name.applyNamingStrategy()

/**
 * A null result from the strategy becomes an empty string, so callers always get a non-null name.
 */
internal fun String.applyNamingStrategy(): String = CamelCaseToUnderscoresNamingStrategy.toTableName(this) ?: ""
