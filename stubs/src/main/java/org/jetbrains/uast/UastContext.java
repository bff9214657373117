// Stand-in for the host IDE's UastContext: the project service that converts PSI elements to their UAST views (Java PSI only).
package org.jetbrains.uast;

import com.intellij.openapi.components.Service;
import com.intellij.psi.PsiElement;

@Service(Service.Level.PROJECT)
public final class UastContext {
  /** The UAST view of the element when it is of the required type (any type when null), else null. */
  public UElement convertElementWithParent(PsiElement element, Class<? extends UElement> requiredType) {
    UElement uElement = JavaUastConverter.convert(element, requiredType);
    return uElement != null && (requiredType == null || requiredType.isInstance(uElement)) ? uElement : null;
  }
}
