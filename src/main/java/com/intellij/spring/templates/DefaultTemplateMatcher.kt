package com.intellij.spring.templates

/**
 * A template suits the names that end with one of the suffixes, in any case ("UserService" with
 * "Service"); an empty suffix suits every name.
 */
class DefaultTemplateMatcher(private val suffixes: List<String>) : TemplateMatcher {
  override fun isMatched(context: MatcherContext, name: String?): Boolean {
    if (name == null) return false
    return suffixes.any { name.endsWith(it, ignoreCase = true) }
  }
}
