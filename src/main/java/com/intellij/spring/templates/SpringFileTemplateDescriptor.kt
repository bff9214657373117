package com.intellij.spring.templates

import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import org.jetbrains.jps.model.java.JavaSourceRootType
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElement
import javax.swing.Icon

/**
 * A kind of Spring class that can be created: the file templates that create it (one for each
 * language), the live templates that write it, the names it suits, its priority among the other
 * kinds and the source roots it belongs in.
 */
class SpringFileTemplateDescriptor private constructor(
  val displayName: String,
  val icon: Icon,
  val fileTemplates: List<String>,
  val liveTemplates: List<String>,
  val templateMatcher: TemplateMatcher,
  val insideClassMatcher: TemplateMatcher,
  val priority: Int,
  requiredRootTypes: Set<JavaSourceRootType>,
  val ignoreDumb: Boolean,
  val isComponent: Boolean,
  val templateHandler: TemplateHandler?,
) {
  /**
   * A kind given by its file and live templates and by the matchers of the names it suits, outside
   * and inside a class.
   */
  constructor(
    name: String,
    icon: Icon,
    templateNames: List<String>,
    fullTemplateNames: List<String> = emptyList(),
    matcher: TemplateMatcher,
    insideClassMatcher: TemplateMatcher = matcher,
    priority: Int = 0,
    requiredRootTypes: Set<JavaSourceRootType> = emptySet(),
    ignoreDumb: Boolean = false,
    isComponent: Boolean = true,
  ) : this(name, icon, templateNames, fullTemplateNames, matcher, insideClassMatcher, priority, requiredRootTypes, ignoreDumb, isComponent, null)

  /**
   * A kind given by its file templates, its live template categories and the name suffixes it
   * suits; the generator, when given, creates the class instead of the file template and passes it
   * on.
   */
  constructor(
    name: String,
    icon: Icon,
    fileTemplateNames: List<String>,
    categories: List<String> = emptyList(),
    requiredContexts: List<String> = emptyList(),
    weight: Int = 0,
    sourceRootTypes: Set<JavaSourceRootType> = emptySet(),
    ignoreDumb: Boolean = false,
    generator: ((PsiDirectory, String, (PsiElement) -> Unit) -> Unit)? = null,
  ) : this(name, icon, fileTemplateNames, categories, DefaultTemplateMatcher(requiredContexts), DefaultTemplateMatcher(requiredContexts),
           weight, sourceRootTypes, ignoreDumb, true, generator?.let { toHandler(it) })

  /**
   * The kinds of source roots the kind's classes belong in: the required ones, else every Java source root.
   */
  val sourceSets: Set<JavaSourceRootType> = requiredRootTypes.ifEmpty { setOf(JavaSourceRootType.SOURCE, JavaSourceRootType.TEST_SOURCE) }

  /**
   * The kind's classes are beans that can be injected.
   */
  val isInjectable: Boolean
    get() = isComponent

  /**
   * A class of the kind can be created for an unresolved reference to a bean.
   */
  val canCreateFromReference: Boolean
    get() = isComponent && fileTemplates.isNotEmpty()

  /**
   * Suggests class names; none is suggested by the kind itself.
   */
  val predictionsProvider: TemplatePredictionsProvider?
    get() = null

  override fun toString(): String = displayName

  private companion object {
    fun toHandler(generator: (PsiDirectory, String, (PsiElement) -> Unit) -> Unit): TemplateHandler =
      TemplateHandler { context, callback ->
        generator(context.directory, context.className) { element -> callback(element.toUElement(UClass::class.java)) }
      }
  }
}
