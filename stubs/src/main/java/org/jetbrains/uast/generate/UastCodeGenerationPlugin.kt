// Stand-in for the host IDE's UastCodeGenerationPlugin: a language's code generation over UAST; the plugins come from the extension point, one per language.
package org.jetbrains.uast.generate

import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import org.jetbrains.uast.UElement

interface UastCodeGenerationPlugin {
  /** The language the plugin generates code of. */
  val language: Language

  fun getElementFactory(project: Project): UastElementFactory

  /** Replaces the old element with the new one; the new element as it stands in the tree, or null when it could not. */
  fun <T : UElement> replace(oldElement: UElement, newElement: T, elementType: Class<T>): T?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<UastCodeGenerationPlugin> = ExtensionPointName.create("org.jetbrains.uast.generate.uastCodeGenerationPlugin")

    /** The plugin of the language; null when none is registered. */
    @JvmStatic
    fun byLanguage(language: Language): UastCodeGenerationPlugin? = EP_NAME.extensionList.firstOrNull { it.language == language }
  }
}

/** The code generation plugin of the element's language; null when none is registered. */
fun UElement.getGenerationPlugin(): UastCodeGenerationPlugin? = UastCodeGenerationPlugin.byLanguage(lang)
