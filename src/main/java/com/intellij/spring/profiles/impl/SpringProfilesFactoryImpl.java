/*
 * Checks Spring profile expressions for basic well-formedness and builds one
 * SpringProfilePsiReference per delimited profile name in a string value. parseProfileExpressions
 * rejects empty expressions, and expressions with disallowed characters, by throwing
 * MalformedProfileExpressionException. getProfilesReferences splits the value into ranges and
 * shifts them into the element's coordinates.
 */
package com.intellij.spring.profiles.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.spring.bundle.LocalInspectionsBundle;
import com.intellij.spring.profiles.SpringProfilePsiReference;
import com.intellij.spring.profiles.SpringProfilesFactory;
import com.intellij.spring.util.CommonUtil;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringProfilesFactoryImpl extends SpringProfilesFactoryDefaultImpl {
  @Override
  public Predicate<Set<String>> parseProfileExpressions(@NotNull Collection<String> profileExpressions) {
    // A single "_DEFAULT_PROFILE_NAME_" entry skips validation entirely and returns a predicate
    // that matches any profile set.
    if (profileExpressions.size() == 1 && "_DEFAULT_PROFILE_NAME_".equals(profileExpressions.iterator().next())) {
      return profiles -> true;
    }

    for (String expression : profileExpressions) {
      // Null, empty and whitespace-only entries fail with the must-contain-text message before the
      // character check runs.
      if (expression == null || StringUtil.isEmptyOrSpaces(expression)) {
        throw new SpringProfilesFactory.MalformedProfileExpressionException(LocalInspectionsBundle.getSpringMessage("profile_expression_must_contain_text"));
      }

      // Letters, digits, '!', '-', '.', '&', '|', parentheses and whitespace are allowed; any other
      // character throws.
      if (!expression.matches("^[!a-zA-Z0-9.\\-&|()\\s]+$")) {
        throw new SpringProfilesFactory.MalformedProfileExpressionException(LocalInspectionsBundle.getSpringMessage("malformed_profile_expression"));
      }
    }

    // Once every expression passes, the returned predicate accepts any set of active profiles. An
    // empty collection also ends up here.
    return profiles -> true;
  }

  @Override
  public PsiReference @NotNull [] getProfilesReferences(@NotNull Module module,
                                                        @NotNull PsiElement psiElement,
                                                        @Nullable String value,
                                                        int valueOffset,
                                                        @NotNull String delimiters,
                                                        boolean isDefinition) {
    List<TextRange> textRanges = CommonUtil.splitToTextRanges(value, delimiters);
    if (textRanges.isEmpty()) {
      return PsiReference.EMPTY_ARRAY;
    }
    // Ranges are relative to value, so adding valueOffset and the value's offset inside the
    // element maps them into element text. For example, range 0–3 with valueOffset 2 and element
    // offset 1 becomes 3–6.
    int valueOffsetFinal = valueOffset + ElementManipulators.getOffsetInElement(psiElement);
    return textRanges.stream().map(
            range -> new SpringProfilePsiReference(psiElement, range.shiftRight(valueOffsetFinal), module, isDefinition))
            .toArray(PsiReference[]::new);
  }
}
