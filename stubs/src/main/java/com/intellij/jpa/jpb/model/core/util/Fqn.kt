// Stand-in for the host IDE's JPA Buddy Fqn: a fully qualified type name with its type arguments, "java.util.List<com.x.Foo>".
package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope

class Fqn private constructor(private val name: String, val generics: List<Fqn>) {
  /** The type without its type arguments. */
  val inner: Fqn
    get() = if (generics.isEmpty()) this else Fqn(name, emptyList())

  /** The name with the type arguments, as written in source. */
  val externalFullName: String
    get() = if (generics.isEmpty()) name else name + generics.joinToString(", ", "<", ">") { it.externalFullName }

  /** The raw qualified name. */
  val fullName: String
    get() = name

  /** This type with the given type arguments, as text. */
  fun wrap(vararg arguments: Fqn): String = name + arguments.joinToString(", ", "<", ">") { it.externalFullName }

  /** The class the raw name stands for in the project, or null. */
  fun toPsiClass(project: Project): PsiClass? =
    JavaPsiFacade.getInstance(project).findClass(name, GlobalSearchScope.allScope(project))

  override fun equals(other: Any?): Boolean = other is Fqn && other.externalFullName == externalFullName

  override fun hashCode(): Int = externalFullName.hashCode()

  override fun toString(): String = externalFullName

  companion object {
    /** The name of the class; null for a class without a qualified name. */
    @JvmStatic
    fun ofClass(psiClass: PsiClass): Fqn? = psiClass.qualifiedName?.let { Fqn(it, emptyList()) }

    /** The parse of a type written with its arguments. */
    @JvmStatic
    fun ofFullName(text: String): Fqn {
      val trimmed = text.trim()
      val lt = trimmed.indexOf('<')
      if (lt < 0 || !trimmed.endsWith(">")) return Fqn(trimmed, emptyList())
      val arguments = mutableListOf<Fqn>()
      val inner = trimmed.substring(lt + 1, trimmed.length - 1)
      var depth = 0
      var start = 0
      for ((i, c) in inner.withIndex()) {
        when {
          c == '<' -> depth++
          c == '>' -> depth--
          c == ',' && depth == 0 -> {
            arguments.add(ofFullName(inner.substring(start, i)))
            start = i + 1
          }
        }
      }
      if (inner.isNotBlank()) arguments.add(ofFullName(inner.substring(start)))
      return Fqn(trimmed.substring(0, lt).trim(), arguments)
    }
  }
}
