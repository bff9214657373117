/*
 * Provides the match pattern and reference provider for the produces attribute of Spring's
 * @ExceptionHandler. The pattern selects such attribute values in Spring MVC projects, and the
 * provider gives the matching string hosts MIME type references.
 */
package com.intellij.spring.mvc.pathVariables

import com.intellij.microservices.mime.MimeTypeReference
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.patterns.uast.capture
import com.intellij.patterns.uast.uExpression
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.UastInjectionHostReferenceProvider
import com.intellij.spring.mvc.SpringMvcLibraryUtil
import com.intellij.util.ProcessingContext
import kotlin.jvm.JvmField
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UExpression

object SpringMvcExceptionHandlerDeclaration {

  /**
   * Matches only if the source PSI passes the Spring MVC project check and the expression is a
   * produces argument of an annotation whose qualified name is exactly
   * org.springframework.web.bind.annotation.ExceptionHandler.
   */
  @JvmField
  val SPRING_MVC_EXCEPTION_HANDLER_PRODUCES_PATTERN: UExpressionPattern<*, *> = uExpression()
  .withSourcePsiCondition(SpringMvcLibraryUtil.IS_SPRING_MVC_PROJECT)
  .andOr(uExpression().annotationParams(capture(UAnnotation::class.java)
                                          .filter {
                                            "org.springframework.web.bind.annotation.ExceptionHandler" == it.qualifiedName
                                          },
                                        StandardPatterns.string().oneOf("produces")
  ))

  @JvmField
  val MIME_TYPE_REFERENCE_PROVIDER = object : UastInjectionHostReferenceProvider() {
    override fun getReferencesForInjectionHost(uExpression: UExpression,
                                               host: PsiLanguageInjectionHost,
                                               context: ProcessingContext): Array<PsiReference> {
      // References come from the injection host alone; the UAST expression and processing context
      // are not consulted.
      return MimeTypeReference.forElement(host)
    }
  }
}
