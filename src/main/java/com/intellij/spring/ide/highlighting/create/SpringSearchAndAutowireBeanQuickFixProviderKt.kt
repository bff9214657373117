/*
 * Title-cases the first character when it is lowercase, using the default locale, so "fooBar"
 * becomes "FooBar"; an empty string is returned unchanged.
 */
package com.intellij.spring.ide.highlighting.create

import java.util.Locale

internal fun String.capitalize(): String {
  return if (isNotEmpty()) buildString {
    val c = this@capitalize[0]
    append(if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString())
    append(this@capitalize.substring(1))
  } else this
}
