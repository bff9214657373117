// Stand-in for the host IDE's AddAnnotationPsiFix: adds an annotation to a declaration; here its helper that adds one unless the declaration has it.
package com.intellij.codeInsight.intention;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationOwner;
import com.intellij.psi.PsiNameValuePair;

public class AddAnnotationPsiFix {
  private AddAnnotationPsiFix() {
  }

  /**
   * Adds the annotation with the attributes to the owner and answers it; null when the owner already has the annotation.
   */
  public static PsiAnnotation addPhysicalAnnotationIfAbsent(String fqn, PsiNameValuePair[] values, PsiAnnotationOwner owner) {
    if (owner.findAnnotation(fqn) != null) return null;
    PsiAnnotation annotation = owner.addAnnotation(fqn);
    for (PsiNameValuePair pair : values) {
      annotation.setDeclaredAttributeValue(pair.getName(), pair.getValue());
    }
    return annotation;
  }
}
