/*
 * Describes a step listener, whose attributes each name a callback method on the listener's bean
 * class. They cover the step, each chunk, and the read, process and write phases, each with its
 * before, after and error hooks, plus the skip callbacks for read, process and write. Every
 * attribute uses ListenerTypeMethodConverter. It takes the class from the ref attribute, then from
 * the nested bean, then from the nested ref, and accepts any parameter list.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.psi.PsiMethod;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface StepListenerType extends ListenerType {

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getBeforeStepMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getAfterStepMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getBeforeChunkMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getAfterChunkMethod();

    /**
     * These read hooks resolve against the same bean class as the step and chunk hooks above.
     */
    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getBeforeReadMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getAfterReadMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getOnReadErrorMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getBeforeProcessMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getAfterProcessMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getOnProcessErrorMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getBeforeWriteMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getAfterWriteMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getOnWriteErrorMethod();

    /**
     * The skip callbacks use the same lookup as the other hooks and also do no parameter check.
     */
    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getOnSkipInReadMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getOnSkipInProcessMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getOnSkipInWriteMethod();
}
