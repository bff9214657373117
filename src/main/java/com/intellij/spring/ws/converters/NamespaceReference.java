/*
 * Resolves a namespace value to the schema file registered for it in the element's module, and
 * offers every known namespace for completion. Both resolve and getVariants rebuild the
 * namespace-to-file map through getSchemas on each call. An element outside any module gets an
 * empty map, so it resolves to null and offers no variants.
 */
package com.intellij.spring.ws.converters;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.ws.util.SpringWebServiceJamUtil;
import com.intellij.spring.ws.util.SpringWebServicesUtil;
import com.intellij.util.containers.hash.HashSet;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class NamespaceReference extends PsiReferenceBase<PsiElement> {
  public NamespaceReference(@NotNull PsiElement element) {
    super(element);
  }

  public NamespaceReference(PsiElement myElement, final TextRange textRange) {
    super(myElement, textRange);
  }

  public PsiElement resolve() {
    final VirtualFile virtualFile = getSchemas().get(getValue());
    // A namespace missing from the map gives null, as does a file for which no PSI file is found.
    return virtualFile == null ? null : getElement().getManager().findFile(virtualFile);
  }

  private Map<String, VirtualFile> getSchemas() {
    final Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
    if (module != null) {
      return SpringWebServiceJamUtil.getSchemas(module);
    }
    return Collections.emptyMap();
  }

  @NotNull
  public Object[] getVariants() {
    // Collecting into a set drops lookup elements that compare equal; the order of the returned
    // variants follows the set and is not fixed.
    final Set<LookupElement> ret = new HashSet<LookupElement>();
    for (final Map.Entry<String, VirtualFile> virtualFileEntry : getSchemas().entrySet()) {
      final LookupElement lookupElement = SpringWebServicesUtil.createLookupElementFor(
        virtualFileEntry.getKey(), getElement().getManager().findFile(virtualFileEntry.getValue()));
      ret.add(lookupElement);
    }
    final Object[] objects = ret.toArray(new LookupElement[ret.size()]);
    return objects;
  }

}
