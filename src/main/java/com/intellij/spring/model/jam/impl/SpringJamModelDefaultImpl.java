/*
 * Gives every stereotype query a body that throws UnsupportedOperationException, so this class
 * answers nothing itself. Working lookups come from a subclass such as SpringJamModelImpl, which
 * overrides all four methods.
 */
package com.intellij.spring.model.jam.impl;

import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.jam.SpringJamModel;
import com.intellij.spring.model.jam.stereotype.SpringConfiguration;
import com.intellij.spring.model.jam.stereotype.SpringController;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpringJamModelDefaultImpl extends SpringJamModel {
  @Override
  @NotNull
  public List<SpringStereotypeElement> getStereotypeComponents() {
    throw new UnsupportedOperationException();
  }

  @Override
  @NotNull
  public List<SpringStereotypeElement> getStereotypeComponents(@NotNull GlobalSearchScope globalSearchScope) {
    throw new UnsupportedOperationException();
  }

  /**
   * Declared here so that subclasses can override it; calling it on this class throws, whatever
   * the scope.
   */
  @NotNull
  public List<SpringConfiguration> getConfigurations(@NotNull GlobalSearchScope globalSearchScope) {
    throw new UnsupportedOperationException();
  }

  @NotNull
  public List<SpringController> getControllers(@NotNull GlobalSearchScope globalSearchScope) {
    throw new UnsupportedOperationException();
  }
}
