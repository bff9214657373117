// Stand-in for the host IDE's UastReferenceProvider: gives references for a UAST element of the supported types.
package com.intellij.psi;

import com.intellij.util.ProcessingContext;
import org.jetbrains.uast.UElement;

import java.util.List;

public abstract class UastReferenceProvider {
  private final List<Class<? extends UElement>> mySupportedUElementTypes;

  public UastReferenceProvider(List<Class<? extends UElement>> supportedUElementTypes) {
    mySupportedUElementTypes = List.copyOf(supportedUElementTypes);
  }

  public UastReferenceProvider(Class<? extends UElement> cls) {
    this(List.of(cls));
  }

  public List<Class<? extends UElement>> getSupportedUElementTypes() {
    return mySupportedUElementTypes;
  }

  public abstract PsiReference[] getReferencesByElement(UElement element, ProcessingContext context);
}
