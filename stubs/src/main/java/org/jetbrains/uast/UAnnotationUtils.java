// Stand-in for the host IDE's UAnnotationUtils facade: static forms that find the annotation and attribute name an expression is the value of, for Java and qualified Kotlin callers.
package org.jetbrains.uast;

import com.intellij.psi.PsiAnnotation;

import kotlin.Pair;

import org.jetbrains.annotations.Nullable;

public final class UAnnotationUtils {
  private UAnnotationUtils() {
  }

  /** The annotation whose argument holds the element, with the argument's name; null when the element is no annotation value. */
  @Nullable
  public static Pair<UAnnotation, String> getContainingUAnnotationEntry(@Nullable UElement uElement) {
    return UAnnotationUtilsKt.getContainingUAnnotationEntry(uElement);
  }

  /** The same as a PSI annotation with the argument's name. */
  @Nullable
  public static Pair<PsiAnnotation, String> getContainingAnnotationEntry(@Nullable UElement uElement) {
    return UAnnotationUtilsKt.getContainingAnnotationEntry(uElement);
  }
}
