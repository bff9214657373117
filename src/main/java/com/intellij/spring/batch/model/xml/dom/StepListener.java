/*
 * Describes an entry inside a step's listeners element that carries the step listener callbacks.
 */
package com.intellij.spring.batch.model.xml.dom;

public interface StepListener extends StepListenerType {
}
