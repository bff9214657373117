// Stand-in for the host IDE's PsiModifierListOwnerPattern: conditions on modifiers and annotations of a declaration.
package com.intellij.patterns;

import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.util.ProcessingContext;

public class PsiModifierListOwnerPattern<T extends PsiModifierListOwner, Self extends PsiModifierListOwnerPattern<T, Self>> extends PsiElementPattern<T, Self> {
  public PsiModifierListOwnerPattern(Class<T> aClass) {
    super(aClass);
  }

  public Self withModifiers(String... modifiers) {
    return with(new PatternCondition<T>("withModifiers") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        for (String modifier : modifiers) {
          if (!t.hasModifierProperty(modifier)) return false;
        }
        return true;
      }
    });
  }

  public Self withoutModifiers(String... modifiers) {
    return with(new PatternCondition<T>("withoutModifiers") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        for (String modifier : modifiers) {
          if (t.hasModifierProperty(modifier)) return false;
        }
        return true;
      }
    });
  }

  public Self withAnnotation(String qualifiedName) {
    return with(new PatternCondition<T>("withAnnotation") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        PsiModifierList modifierList = t.getModifierList();
        return modifierList != null && modifierList.findAnnotation(qualifiedName) != null;
      }
    });
  }
}
