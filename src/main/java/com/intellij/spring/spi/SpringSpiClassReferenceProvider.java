package com.intellij.spring.spi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.JavaClassReferenceProvider;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * The class references of a value of a spring.factories-like file: a list of fully qualified class
 * names separated by commas (and line continuations), each name giving its class references.
 */
public final class SpringSpiClassReferenceProvider extends PsiReferenceProvider {
  /**
   * Gives the references of one class name.
   */
  public static final JavaClassReferenceProvider CLASS_REFERENCE_PROVIDER = new JavaClassReferenceProvider();

  public static final SpringSpiClassReferenceProvider INSTANCE = new SpringSpiClassReferenceProvider();

  // A class name: the characters between separators (commas, whitespace and the backslashes of
  // line continuations).
  private static final Pattern CLASS_NAME = Pattern.compile("[^,\\s\\\\]+");

  private SpringSpiClassReferenceProvider() {
  }

  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    String text = element.getText();
    if (text == null || text.isEmpty()) return PsiReference.EMPTY_ARRAY;
    List<PsiReference> references = new ArrayList<>();
    Matcher matcher = CLASS_NAME.matcher(text);
    while (matcher.find()) {
      Collections.addAll(references, CLASS_REFERENCE_PROVIDER.getReferencesByString(matcher.group(), element, matcher.start()));
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }
}
