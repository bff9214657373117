/*
 * Describes, for the JVM create-method action framework, a public void method annotated with
 * Spring's EventListener that takes one parameter named "event" of the given event type. Each
 * getter builds its result on the call from the constructor values, so the request reflects the
 * event type's current validity.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.lang.jvm.JvmModifier
import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.lang.jvm.actions.CreateMethodRequest
import com.intellij.lang.jvm.actions.ExpectedParameter
import com.intellij.lang.jvm.actions.ExpectedType
import com.intellij.lang.jvm.actions.annotationRequest
import com.intellij.lang.jvm.actions.expectedParameter
import com.intellij.lang.jvm.actions.expectedType
import com.intellij.lang.jvm.types.JvmSubstitutor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiJvmSubstitutor
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypes

internal class CreateEventListenerMethodRequest(
    private val eventType: PsiType,
    private val methodName: String,
    private val project: Project
) : CreateMethodRequest {
    /**
     * The request counts as valid only while the event type itself is still valid.
     */
    override fun isValid(): Boolean = eventType.isValid
    override fun getModifiers(): Collection<JvmModifier> = listOf(JvmModifier.PUBLIC)
    override fun getAnnotations(): List<AnnotationRequest> = listOf(annotationRequest("org.springframework.context.event.EventListener"))

    /**
     * An empty substitutor applies no type-parameter mapping, so the event type is used as given.
     */
    override fun getTargetSubstitutor(): JvmSubstitutor = PsiJvmSubstitutor(project, PsiSubstitutor.EMPTY)
    override fun getExpectedParameters(): List<ExpectedParameter> = listOf(expectedParameter(eventType, "event"))
    override fun getMethodName(): String = methodName
    override fun getReturnType(): List<ExpectedType> = listOf(expectedType(PsiTypes.voidType()))

}
