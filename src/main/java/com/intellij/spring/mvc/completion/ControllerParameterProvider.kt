package com.intellij.spring.mvc.completion

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement
import javax.swing.Icon
import org.jetbrains.uast.UMethod

/**
 * Extension point `com.intellij.spring.mvc.controllerParameterProvider`: a parameter that Spring MVC can pass to a
 * request handler (e.g. `HttpServletRequest`, `Principal`, `Model`), offered when completing in a handler's body.
 */
abstract class ControllerParameterProvider<T> {
  /** The parameter's name and type as it is declared. */
  data class ParamDescriptor(val variableName: String, val typeFqn: String)

  /** How the parameter is shown in completion. */
  data class Presentation(val icon: Icon?)

  abstract fun paramDescriptor(): ParamDescriptor

  open val presentation: Presentation
    get() = Presentation(null)

  /** Whether the handler method can take the parameter (e.g. its class is on the class path and it has none yet). */
  abstract fun isInjectable(uMethod: UMethod): Boolean

  /** The parameter's type as written at the context (qualified name). */
  open fun getClassFqn(context: PsiElement): String = paramDescriptor().typeFqn
}

@JvmField
val CONTROLLER_PARAMETER_PROVIDER: ExtensionPointName<ControllerParameterProvider<*>> =
  ExtensionPointName.create("com.intellij.spring.mvc.controllerParameterProvider")
