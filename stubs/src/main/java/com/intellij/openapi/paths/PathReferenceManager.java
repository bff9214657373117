// Stand-in for the host IDE's PathReferenceManager: the references of the paths that web pages name (the href, src and action
// attribute values of JSP and JSPX tags), made by the registered path reference providers.
package com.intellij.openapi.paths;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.fileTypes.StdFileTypes;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.patterns.StandardPatterns;
import com.intellij.patterns.XmlPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public final class PathReferenceManager {
  public static final ExtensionPointName<PathReferenceProvider> PATH_REFERENCE_PROVIDER_EP = ExtensionPointName.create("com.intellij.pathReferenceProvider");

  private PathReferenceManager() {
  }

  /** The references of the path in the element: each provider's, until one answers that no other should add more. */
  public static PsiReference[] createReferences(PsiElement element, boolean soft) {
    List<PsiReference> references = new ArrayList<>();
    for (PathReferenceProvider provider : PATH_REFERENCE_PROVIDER_EP.getExtensionList()) {
      if (provider.createReferences(element, references, soft)) break;
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  /** The host's path references in web pages. */
  public static final class WebPathsReferenceContributor extends PsiReferenceContributor {
    @Override
    public void registerReferenceProviders(PsiReferenceRegistrar registrar) {
      registrar.registerReferenceProvider(
        XmlPatterns.xmlAttributeValue().withLocalName("href", "src", "action")
          .inVirtualFile(StandardPatterns.or(PlatformPatterns.virtualFile().ofType(StdFileTypes.JSP), PlatformPatterns.virtualFile().ofType(StdFileTypes.JSPX))),
        new PsiReferenceProvider() {
          @Override
          public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
            return createReferences(element, true);
          }
        });
    }
  }
}
