/*
 * Describes a job execution listener whose before-job and after-job attributes name methods.
 * ListenerTypeMethodConverter looks these methods up on the listener's resolved bean class.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.psi.PsiMethod;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface JobExecutionListenerType extends ListenerType {

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getBeforeJobMethod();

    @Convert(ListenerTypeMethodConverter.class)
    @NotNull
    GenericAttributeValue<PsiMethod> getAfterJobMethod();

}
