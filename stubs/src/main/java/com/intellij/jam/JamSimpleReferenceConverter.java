// Stand-in for the host IDE's JamSimpleReferenceConverter: a JAM converter whose value is referenced from the attribute string (resolves to the value's PSI element, offers the variants for completion).
package com.intellij.jam;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;

import java.util.Collection;
import java.util.List;

public abstract class JamSimpleReferenceConverter<T> extends JamConverter<T> {
  /** The PSI element that the value stands for, the reference's target. */
  protected PsiElement getPsiElementFor(T target) {
    return target instanceof PsiElement element ? element : null;
  }

  /** The completion variant of a value. */
  protected LookupElement createLookupElementFor(T target) {
    PsiElement element = getPsiElementFor(target);
    String name = element instanceof com.intellij.psi.PsiNamedElement named ? named.getName() : String.valueOf(target);
    return LookupElementBuilder.create(element != null ? element : target, name);
  }

  /** The values offered for completion; none by default. */
  public Collection<T> getVariants(JamStringAttributeElement<T> context) {
    return List.of();
  }

  @Override
  public PsiReference[] createReferences(JamStringAttributeElement<T> context) {
    PsiAnnotationMemberValue value = context.getPsiElement();
    if (value == null) return PsiReference.EMPTY_ARRAY;
    return new PsiReference[]{new PsiReferenceBase<PsiElement>(value, ElementManipulators.getValueTextRange(value), false) {
      @Override
      public PsiElement resolve() {
        T target = fromString(context.getStringValue(), context);
        return target == null ? null : getPsiElementFor(target);
      }

      @Override
      public Object[] getVariants() {
        return JamSimpleReferenceConverter.this.getVariants(context).stream().map(JamSimpleReferenceConverter.this::createLookupElementFor).toArray();
      }
    }};
  }
}
