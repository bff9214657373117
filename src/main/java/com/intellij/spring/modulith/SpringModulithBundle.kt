/*
 * Resolves localized messages from the messages.SpringModulithBundle resource through one
 * DynamicBundle created with this object; message passes its vararg parameters on to fill the
 * placeholders of the key's text.
 */
package com.intellij.spring.modulith

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey
import kotlin.jvm.JvmStatic

@NonNls
private const val PATH_TO_BUNDLE = "messages.SpringModulithBundle"

object SpringModulithBundle {
  private val bundle: DynamicBundle = DynamicBundle(SpringModulithBundle::class.java, PATH_TO_BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = PATH_TO_BUNDLE) key: String, vararg params: Any): @Nls String {
    return bundle.getMessage(key, *params)
  }
}
