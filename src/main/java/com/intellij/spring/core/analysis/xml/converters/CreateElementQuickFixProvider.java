package com.intellij.spring.core.analysis.xml.converters;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Offers a fix that creates the element an unresolved DOM reference names.
 *
 * @param <T> the type the reference resolves to
 */
public abstract class CreateElementQuickFixProvider<T> {
  /**
   * The fixes for the unresolved value: the one fix of {@link #getQuickFix}, or none.
   */
  public LocalQuickFix @NotNull [] getQuickFixes(@NotNull GenericDomValue<T> value) {
    LocalQuickFix fix = getQuickFix(value);
    return fix == null ? LocalQuickFix.EMPTY_ARRAY : new LocalQuickFix[]{fix};
  }

  /**
   * The fix that creates the element named by the value; null when it cannot be offered.
   */
  @Nullable
  public LocalQuickFix getQuickFix(@NotNull GenericDomValue<T> value) {
    String elementName = getElementName(value);
    if (!isAvailable(elementName, value)) return null;
    GenericDomValue<T> copy = value.createStableCopy();
    return new LocalQuickFix() {
      @NotNull
      @Override
      public String getName() {
        return getFixName(elementName);
      }

      @NotNull
      @Override
      public String getFamilyName() {
        return getFixName(elementName);
      }

      @Override
      public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
        apply(elementName, copy);
      }
    };
  }

  /**
   * The name of the element to create: the text of the value.
   */
  @Nullable
  protected String getElementName(@NotNull GenericDomValue<T> value) {
    return value.getStringValue();
  }

  /**
   * Whether the fix is offered: there is a name to create the element under and the value still
   * stands in a valid file.
   */
  protected boolean isAvailable(@Nullable String elementName, @NotNull GenericDomValue<T> value) {
    return !StringUtil.isEmptyOrSpaces(elementName) && value.isValid();
  }

  /**
   * Creates the element with the name, for the value that names it.
   */
  protected abstract void apply(String elementName, GenericDomValue<T> value);

  /**
   * The text of the fix for the name.
   */
  @NotNull
  protected abstract String getFixName(String elementName);
}
