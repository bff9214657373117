package com.intellij.spring.model.aliasFor;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see org.springframework.core.annotation.AliasFor on an attribute method of an annotation type
 */
public class SpringAliasFor extends JamBaseElement<PsiMethod> {
  public static final String ALIAS_FOR = "org.springframework.core.annotation.AliasFor";
  public static final JamMethodMeta<SpringAliasFor> METHOD_META = new JamMethodMeta<>(SpringAliasFor.class);

  public SpringAliasFor(@NotNull PsiElementRef<PsiMethod> ref) {
    super(ref);
  }

  @Nullable
  private PsiAnnotation getAliasForAnnotation() {
    PsiModifierList modifierList = getPsiElement().getModifierList();
    return modifierList == null ? null : modifierList.findAnnotation(ALIAS_FOR);
  }

  /**
   * The qualified name of the annotation the attribute aliases into: the one named, else the
   * annotation that declares the attribute.
   */
  @Nullable
  public String getAnnotation() {
    PsiAnnotation aliasFor = getAliasForAnnotation();
    PsiClass target = aliasFor == null ? null : JamCommonUtil.getObjectValue(aliasFor.findDeclaredAttributeValue("annotation"), PsiClass.class);
    if (target == null) target = getPsiElement().getContainingClass();
    return target == null ? null : target.getQualifiedName();
  }

  /**
   * The attribute aliased: the one named, else the attribute of the same name.
   */
  @NotNull
  public String getAttributeName() {
    PsiAnnotation aliasFor = getAliasForAnnotation();
    if (aliasFor != null) {
      for (String attribute : new String[]{"attribute", "value"}) {
        String name = JamCommonUtil.getObjectValue(aliasFor.findDeclaredAttributeValue(attribute), String.class);
        if (name != null && !name.isEmpty()) return name;
      }
    }
    return getPsiElement().getName();
  }
}
