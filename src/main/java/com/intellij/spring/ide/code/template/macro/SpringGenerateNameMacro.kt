/*
 * Shared helpers for the name macros: one prefixes or re-cases a letters-only name, and the other
 * strips package qualifiers.
 */
package com.intellij.spring.ide.code.template.macro

/**
 * With prefix "get", "order" gives "getOrder". With no prefix, "Order" gives "order". Names such
 * as "order1" or "" give null.
 */
internal fun generateName(name: String, prefix: String) =
  if (!name.isAlpha()) null
  else if (prefix.isNotEmpty())
    prefix + name.replaceFirstChar { it.uppercaseChar() }
  else
    name.replaceFirstChar { it.lowercaseChar() }

internal fun String.simpleName() =
  substringAfterLast('.')

private fun String.isAlpha(): Boolean =
  isNotEmpty() && all { it.isLetter() }
