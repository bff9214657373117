package com.intellij.spring.batch.model.xml.dom.transitions;

import com.intellij.spring.batch.model.xml.dom.StepTarget;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * Goes on to another step of the same flow.
 */
public interface Next extends Transition {
  @Required
  @NotNull
  GenericAttributeValue<StepTarget> getTo();
}
