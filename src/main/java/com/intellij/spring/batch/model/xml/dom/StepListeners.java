/*
 * Describes a step's listeners element, which combines a merge flag with the list of nested step
 * listener entries.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface StepListeners extends SpringBatchDomElement {

    @NotNull
    GenericAttributeValue<Boolean> getMerge();

    @NotNull
    List<StepListener> getListeners();

}
