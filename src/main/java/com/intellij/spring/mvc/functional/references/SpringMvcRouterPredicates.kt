/*
 * Fully qualified names of the Spring and springdoc classes that declare router predicates and
 * routes, covering both servlet and reactive stacks and the Kotlin DSLs, with nested Builder types
 * written using a dot.
 */
package com.intellij.spring.mvc.functional.references

object SpringMvcRouterPredicates {
  val predicateClasses: List<String> = listOf(
    "org.springframework.web.reactive.function.server.RequestPredicates",
    "org.springframework.web.servlet.function.RequestPredicates",
    "org.springdoc.webflux.core.fn.SpringdocRouteBuilder",
    "org.springframework.web.servlet.function.RouterFunctions.Builder",
    "org.springframework.web.reactive.function.server.RouterFunctions.Builder",
    "org.springframework.web.servlet.function.RouterFunctionDsl",
    "org.springframework.web.reactive.function.server.RouterFunctionDsl",
    "org.springframework.web.servlet.function.CoRouterFunctionDsl",
    "org.springframework.web.reactive.function.server.CoRouterFunctionDsl",
  )
}
