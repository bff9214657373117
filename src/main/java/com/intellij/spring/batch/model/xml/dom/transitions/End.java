package com.intellij.spring.batch.model.xml.dom.transitions;

import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * Ends the job with status COMPLETED and the given exit code.
 */
public interface End extends Transition {
  @NotNull
  GenericAttributeValue<String> getExitCode();
}
