package com.intellij.spring.references;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.util.ProcessingContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A reference to one of a fixed set of values (e.g. {@code GET}/{@code POST}): the values are offered for completion,
 * and a value from the set resolves to the element that holds it. A value outside the set is reported unless soft.
 */
public class StaticStringValuesReferenceProvider extends PsiReferenceProvider {
  private final boolean mySoft;
  private final List<String> myValues;

  public StaticStringValuesReferenceProvider(String... values) {
    this(true, values);
  }

  public StaticStringValuesReferenceProvider(boolean soft, String... values) {
    mySoft = soft;
    myValues = List.of(values);
  }

  public List<String> getValues() {
    return myValues;
  }

  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    return new PsiReference[]{new PsiReferenceBase<>(element, ElementManipulators.getValueTextRange(element), mySoft) {
      @Override
      public PsiElement resolve() {
        return myValues.contains(getValue()) ? getElement() : null;
      }

      @Override
      public Object @NotNull [] getVariants() {
        return myValues.stream().map(LookupElementBuilder::create).toArray();
      }
    }};
  }
}
