package com.intellij.spring.templates

/**
 * Tells whether a template suits a class of the given name.
 */
fun interface TemplateMatcher {
  fun isMatched(context: MatcherContext, name: String?): Boolean
}
