/*
 * Supplies the FeignClient-annotated classes as stereotype components for a module by asking the
 * project's JAM service for class elements within the given scope.
 */
package com.intellij.spring.boot.model.openfeign;

import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.model.custom.ComponentScanExtender;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class FeignClientComponentScanExtender extends ComponentScanExtender {
  @NotNull
  @Override
  public Collection<SpringStereotypeElement> getComponents(@NotNull GlobalSearchScope globalSearchScope, @NotNull Module module) {
    // The module is used only to reach its project, so the given scope alone bounds the search.
    return JamService.getJamService(module.getProject())
      .getJamClassElements(FeignClient.JAM_CLASS_META, FeignClient.ORG_SPRINGFRAMEWORK_CLOUD_OPENFEIGN_FEIGN_CLIENT, globalSearchScope);
  }
}
