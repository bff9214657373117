package com.intellij.spring.batch.model.xml.dom.transitions;

import com.intellij.spring.batch.model.xml.dom.StepTarget;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * Stops the job so that a restart begins at the step named in restart.
 */
public interface Stop extends Transition {
  @NotNull
  GenericAttributeValue<StepTarget> getRestart();

  @NotNull
  GenericAttributeValue<String> getExitCode();
}
