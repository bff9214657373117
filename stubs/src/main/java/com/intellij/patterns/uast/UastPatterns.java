// Stand-in for the host IDE's UastPatterns facade: static factories of UAST expression patterns for Java and qualified Kotlin callers.
package com.intellij.patterns.uast;

import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;

import org.jetbrains.annotations.NotNull;

public final class UastPatterns {
  private UastPatterns() {
  }

  @NotNull
  public static UExpressionPattern.Capture<UExpression> uExpression() {
    return UastPatternsKt.uExpression();
  }

  /** Expressions requested for a string host; without a requested PSI element only a non-strict pattern accepts. */
  @NotNull
  public static UExpressionPattern<UExpression, ?> injectionHostUExpression(boolean strict) {
    return UastPatternsKt.injectionHostUExpression(strict);
  }

  @NotNull
  public static UExpressionPattern<UExpression, ?> injectionHostUExpression() {
    return injectionHostUExpression(true);
  }

  @NotNull
  public static UCallExpressionPattern callExpression() {
    return UastPatternsKt.callExpression();
  }

  @NotNull
  public static ULiteralExpressionPattern literalExpression() {
    return UastPatternsKt.literalExpression();
  }

  @NotNull
  public static <T extends UElement> UElementPattern.Capture<T> capture(@NotNull Class<T> clazz) {
    return UastPatternsKt.capture(clazz);
  }

  /** String hosts (literals) and references (e.g. to constants). */
  @NotNull
  public static UExpressionPattern.Capture<UExpression> injectionHostOrReferenceExpression() {
    return UastPatternsKt.injectionHostOrReferenceExpression();
  }
}
