package com.intellij.spring.batch.model.xml.dom.transitions;

import com.intellij.spring.batch.model.xml.dom.SpringBatchDomElement;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * A transition is taken when the exit status matches the pattern in on ("*" and "?" are wildcards).
 */
public interface Transition extends SpringBatchDomElement {
  @Required
  @NotNull
  GenericAttributeValue<String> getOn();
}
