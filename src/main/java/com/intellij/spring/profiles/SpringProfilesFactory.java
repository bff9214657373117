package com.intellij.spring.profiles;

import com.intellij.openapi.application.ApplicationManager;

import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Parses profile expressions (such as {@code "dev"} or {@code "!prod"}) into predicates over a set
 * of active profiles.
 */
public abstract class SpringProfilesFactory {
  public static SpringProfilesFactory getInstance() {
    return ApplicationManager.getApplication().getService(SpringProfilesFactory.class);
  }

  /**
   * A predicate that tells whether a set of active profiles satisfies the expressions.
   *
   * @throws MalformedProfileExpressionException when an expression is empty or malformed; its
   *                                             message says what is wrong
   */
  public abstract Predicate<Set<String>> parseProfileExpressions(@NotNull Collection<String> expressions);

  /**
   * References to the profiles named in the value (split at the delimiters), placed in the element; valueOffset is where
   * the value starts inside the element's value text. isDefinition tells whether the names declare the profiles.
   */
  public abstract com.intellij.psi.PsiReference @NotNull [] getProfilesReferences(@NotNull com.intellij.openapi.module.Module module,
                                                                                @NotNull com.intellij.psi.PsiElement psiElement,
                                                                                @org.jetbrains.annotations.Nullable String value,
                                                                                int valueOffset,
                                                                                @NotNull String delimiters,
                                                                                boolean isDefinition);

  /**
   * Thrown for a profile expression that cannot be parsed; the message is meant for the user.
   */
  public static class MalformedProfileExpressionException extends RuntimeException {
    public MalformedProfileExpressionException(String message) {
      super(message);
    }
  }
}
