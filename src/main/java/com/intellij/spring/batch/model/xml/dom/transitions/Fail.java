package com.intellij.spring.batch.model.xml.dom.transitions;

import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * Ends the job with status FAILED and the given exit code.
 */
public interface Fail extends Transition {
  @NotNull
  GenericAttributeValue<String> getExitCode();
}
