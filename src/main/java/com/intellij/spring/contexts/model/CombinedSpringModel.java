package com.intellij.spring.contexts.model;

import com.intellij.spring.CommonSpringModel;

import java.util.Set;

/**
 * A model made of other models.
 */
public interface CombinedSpringModel extends CommonSpringModel {
  Set<CommonSpringModel> getUnderlyingModels();
}
