/*
 * Exposes, as JVM fields, a UAST pattern for the version attribute of request mapping annotations
 * in Spring MVC projects and a reference provider that attaches configuration references to such
 * values.
 */
@file:JvmName("SpringApiVersioningConfigurationReferenceKt")

package com.intellij.spring.mvc.apiversioning.reference

import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.patterns.uast.UastPatterns
import com.intellij.psi.UastInjectionHostReferenceProvider
import com.intellij.spring.mvc.SpringControllerUtils
import com.intellij.spring.mvc.SpringMvcLibraryUtil
import kotlin.jvm.JvmField
import org.jetbrains.uast.UAnnotation

/**
 * Matches only in a Spring MVC project, and only an expression that is the value of the parameter
 * named version on an annotation SpringControllerUtils accepts as a request mapping.
 */
@JvmField
internal val ENDPOINT_VERSION_U_PATTERN: UExpressionPattern<*, *> =
  UastPatterns.uExpression().withSourcePsiCondition(SpringMvcLibraryUtil.IS_SPRING_MVC_PROJECT)
    .annotationParams(
      UastPatterns.capture(UAnnotation::class.java)
        .filter { SpringControllerUtils.isRequestMappingAnnotation(it) },
      StandardPatterns.string().oneOf("version"))

/**
 * A single instance, created when this file's class is initialized.
 */
@JvmField
internal val PROVIDER: UastInjectionHostReferenceProvider = SpringApiVersioningConfigurationReferenceProvider()
