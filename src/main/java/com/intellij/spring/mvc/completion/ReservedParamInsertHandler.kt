package com.intellij.spring.mvc.completion

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.psi.JavaPsiFacade
import com.intellij.uast.UastSmartPointer
import org.jetbrains.uast.UMethod

/**
 * After a controller parameter is completed in a handler's body: declares the parameter on the handler method, unless
 * the method has one of that name already.
 */
class ReservedParamInsertHandler(private val methodPointer: UastSmartPointer<UMethod>,
                                 private val provider: ControllerParameterProvider<*>) : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    val method = methodPointer.element?.javaPsi ?: return
    val descriptor = provider.paramDescriptor()
    if (method.parameterList.parameters.any { it.name == descriptor.variableName }) return
    val parameter = JavaPsiFacade.getElementFactory(context.project)
      .createParameterFromText("${provider.getClassFqn(method)} ${descriptor.variableName}", method)
    method.parameterList.add(parameter)
  }
}
