package com.intellij.spring.mvc

import com.intellij.codeInsight.MetaAnnotationUtil
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.spring.mvc.services.SpringMvcUtils
import com.intellij.spring.web.mvc.SpringControllerClassInfo
import org.jetbrains.uast.UAnnotation

/**
 * What Spring MVC makes of controller classes, their handler methods and mapping annotations.
 */
object SpringControllerUtils {
  /** Whether the class is a controller (a `@Controller` stereotype or an old-style `Controller` implementation). */
  @JvmStatic
  fun isController(psiClass: PsiClass): Boolean = SpringControllerClassInfo.getInfo(psiClass).isController

  /** Whether the method handles requests: a mapped method of a controller. */
  @JvmStatic
  fun isRequestHandler(method: PsiMethod): Boolean {
    val psiClass = method.containingClass ?: return false
    return SpringControllerClassInfo.getInfo(psiClass).isRequestHandler(method)
  }

  /**
   * Whether the annotation maps requests: `@RequestMapping`, a composed mapping annotation (`@GetMapping` ...), or an
   * annotation meta-annotated with `@RequestMapping`.
   */
  @JvmStatic
  fun isRequestMappingAnnotation(annotation: UAnnotation): Boolean {
    val name = annotation.qualifiedName ?: return false
    if (name == SpringMvcUtils.REQUEST_MAPPING || SpringMvcUtils.COMPOSED_MAPPINGS.containsKey(name)) return true
    val psi = annotation.javaPsi ?: return false
    val annotationClass = JavaPsiFacade.getInstance(psi.project).findClass(name, psi.resolveScope) ?: return false
    return MetaAnnotationUtil.isMetaAnnotated(annotationClass, listOf(SpringMvcUtils.REQUEST_MAPPING))
  }

  /** Whether the attribute of a mapping annotation holds its URLs (`value` or `path`). */
  @JvmStatic
  fun isRequestMappingUrlAttribute(annotation: UAnnotation, attributeName: String): Boolean =
    (attributeName == "value" || attributeName == "path") && isRequestMappingAnnotation(annotation)
}
