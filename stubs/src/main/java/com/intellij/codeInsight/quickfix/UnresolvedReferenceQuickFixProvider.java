// Stand-in for the host IDE's UnresolvedReferenceQuickFixProvider: registers fixes for unresolved references of its class; the providers come from the extension point.
package com.intellij.codeInsight.quickfix;

import com.intellij.codeInsight.daemon.QuickFixActionRegistrar;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiReference;

public abstract class UnresolvedReferenceQuickFixProvider<T extends PsiReference> {
  public static final ExtensionPointName<UnresolvedReferenceQuickFixProvider<?>> EXTENSION_NAME =
    ExtensionPointName.create("com.intellij.codeInsight.unresolvedReferenceQuickFixProvider");

  public abstract void registerFixes(T ref, QuickFixActionRegistrar registrar);

  public abstract Class<T> getReferenceClass();

  /** Asks every provider whose reference class fits the reference to register its fixes. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T extends PsiReference> void registerReferenceFixes(T ref, QuickFixActionRegistrar registrar) {
    for (UnresolvedReferenceQuickFixProvider provider : EXTENSION_NAME.getExtensionList()) {
      if (provider.getReferenceClass().isInstance(ref)) provider.registerFixes(ref, registrar);
    }
  }
}
