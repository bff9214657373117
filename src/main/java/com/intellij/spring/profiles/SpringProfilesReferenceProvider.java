package com.intellij.spring.profiles;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

/**
 * References to the Spring profiles named in a string value (comma separated; profile expressions with !, & and |);
 * subclasses tell whether the names declare the profiles or refer to them.
 */
public abstract class SpringProfilesReferenceProvider extends PsiReferenceProvider {
  /** Whether the value declares its profiles (as @Profile does) rather than referring to declared ones. */
  protected abstract boolean isDefinition();

  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    if (module == null) return PsiReference.EMPTY_ARRAY;
    String value = ElementManipulators.getValueText(element);
    return SpringProfilesFactory.getInstance().getProfilesReferences(module, element, value, 0, ",()&|!", isDefinition());
  }
}
