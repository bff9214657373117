package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.JamElement;
import com.intellij.openapi.util.Condition;

/**
 * A @ConditionalOn... annotation of an auto-configuration class (or bean method) as a JAM element: value tells whether the
 * condition holds in the evaluation context.
 */
public interface ConditionalOnJamElement extends JamElement, Condition<ConditionalOnEvaluationContext> {
}
