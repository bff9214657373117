// Stand-in for the host IDE's UastUtils facade: static forms of the UAST helpers (enclosing element of a kind, ancestry, constant strings) for Java and qualified Kotlin callers.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UastUtils {
  private UastUtils() {
  }

  /** The UAST element of the class at the element or nearest above it, or null. */
  @Nullable
  public static <T extends UElement> T findContaining(@Nullable PsiElement element, @NotNull Class<T> clazz) {
    return UastUtilsKt.findContaining(element, clazz);
  }

  /** The nearest UAST ancestor of the class (not the element itself), or null. */
  @Nullable
  public static <T extends UElement> T getParentOfType(@Nullable UElement element, @NotNull Class<? extends T> parentClass) {
    return getParentOfType(element, parentClass, true);
  }

  /** The nearest UAST ancestor of the class (the element too unless strict), or null. */
  @Nullable
  public static <T extends UElement> T getParentOfType(@Nullable UElement element, @NotNull Class<? extends T> parentClass,
                                                       boolean strict) {
    return element == null ? null : UastUtilsKt.getParentOfType(element, parentClass, strict);
  }

  /** Whether probablyParent is the element or one of its UAST ancestors (an ancestor only, when strict). */
  public static boolean isUastChildOf(@Nullable UElement element, @Nullable UElement probablyParent, boolean strict) {
    return element != null && UastUtilsKt.isUastChildOf(element, probablyParent, strict);
  }

  /** The expression's value when it is a constant string, else null. */
  @Nullable
  public static String evaluateString(@Nullable UExpression expression) {
    return expression == null ? null : UastUtilsKt.evaluateString(expression);
  }

  /** The UAST class around the element, or null. */
  @Nullable
  public static UClass getContainingUClass(@Nullable UElement element) {
    return element == null ? null : UastNavigationKt.getContainingUClass(element);
  }

  /** The outermost qualified expression of the chain that the element is part of, or null. */
  @Nullable
  public static UQualifiedReferenceExpression getOutermostQualified(@Nullable UElement element) {
    return element == null ? null : UastUtilsKt.getOutermostQualified(element);
  }

  /** The UAST element an identifier names (the declaration whose name it is, or the reference it spells), or null. */
  @Nullable
  public static UElement getUParentForIdentifier(@NotNull PsiElement identifier) {
    return UastUtilsKt.getUParentForIdentifier(identifier);
  }
}
