/*
 * Builds one combined Spring model for each file set of a module's Spring facet. Each file pointer
 * is resolved to a PSI file. Only XML files become local models, fetched through
 * SpringLocalModelFactory with the set's active profiles. The local models of a set are wrapped
 * together in a CombinedSpringModelImpl, which also receives the module and the set. Results keep
 * the order in which the sets are returned.
 */
package com.intellij.spring.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.SpringAutodetectedModelsSearcher;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.impl.CombinedSpringModelImpl;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The contexts that the file sets of the module's Spring facet configure: each made of the local models of its XML files,
 * taken for the set's active profiles.
 */
public class SpringFacetModelsSearcher implements SpringAutodetectedModelsSearcher {
  @Override
  @NotNull
  public Set<SpringModel> getAutodetectedModels(@NotNull Module module, @NotNull Module contextModule) {
    Set<SpringModel> models = new LinkedHashSet<>();
    SpringFacet facet = SpringFacet.getInstance(module);
    // A module without a Spring facet yields an empty set rather than null.
    if (facet == null) return models;
    for (SpringFileSet fileSet : SpringFileSetService.getInstance().getAllSets(facet)) {
      Set<LocalModel<?>> localModels = new LinkedHashSet<>();
      for (VirtualFilePointer pointer : fileSet.getFiles()) {
        // A pointer whose file no longer resolves gives a null file, and that entry is skipped.
        PsiFile file = pointer.getFile() == null ? null : PsiManager.getInstance(module.getProject()).findFile(pointer.getFile());
        // Files that are not XmlFile produce no local model and are left out.
        LocalModel<?> localModel = file instanceof XmlFile xmlFile
                                   ? SpringLocalModelFactory.getInstance().getOrCreateLocalXmlModel(xmlFile, module, fileSet.getActiveProfiles()) : null;
        if (localModel != null) localModels.add(localModel);
      }
      // A combined model is added even when none of the set's files produced a local model, so
      // every set gets exactly one entry.
      models.add(new CombinedSpringModelImpl(localModels, module, fileSet));
    }
    return models;
  }
}
