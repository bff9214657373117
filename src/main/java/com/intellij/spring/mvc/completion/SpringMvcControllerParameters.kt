package com.intellij.spring.mvc.completion

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClass
import com.intellij.spring.model.utils.SpringCommonUtils
import org.jetbrains.uast.UMethod

/**
 * A parameter that Spring MVC passes to any request handler declaring it, by its type: offered when the type is on the
 * module's class path and the handler takes no parameter of the type yet.
 */
abstract class TypedControllerParameterProvider(private val descriptor: ParamDescriptor) : ControllerParameterProvider<PsiClass>() {
  override fun paramDescriptor(): ParamDescriptor = descriptor

  override fun isInjectable(uMethod: UMethod): Boolean {
    val method = uMethod.javaPsi
    val module = ModuleUtilCore.findModuleForPsiElement(method) ?: return false
    return SpringCommonUtils.findLibraryClass(module, descriptor.typeFqn) != null &&
           method.parameterList.parameters.none { it.type.canonicalText == descriptor.typeFqn }
  }
}

class HttpServletRequestParameterProvider : TypedControllerParameterProvider(ParamDescriptor("request", "javax.servlet.http.HttpServletRequest"))

class HttpSessionParameterProvider : TypedControllerParameterProvider(ParamDescriptor("session", "javax.servlet.http.HttpSession"))

class ModelParameterProvider : TypedControllerParameterProvider(ParamDescriptor("model", "org.springframework.ui.Model"))
