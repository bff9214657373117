package com.intellij.spring.model.jam;

import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The stereotype components of a module.
 */
public abstract class SpringJamModel {
  @NotNull
  public static SpringJamModel getModel(@NotNull Module module) {
    return module.getService(SpringJamModel.class);
  }

  @NotNull
  public abstract List<SpringStereotypeElement> getStereotypeComponents();

  @NotNull
  public abstract List<SpringStereotypeElement> getStereotypeComponents(@NotNull GlobalSearchScope scope);
}
