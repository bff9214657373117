package com.intellij.spring.templates

/**
 * Suggests the name of a class to create from a template.
 */
fun interface TemplatePredictionsProvider {
  fun getPrediction(context: MatcherContext, prefix: String?): String?
}
