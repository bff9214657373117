// Stand-in for the host IDE's JavaElementKind: the kind of a Java element as a word for messages.
package com.intellij.psi.util;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiVariable;

public enum JavaElementKind {
  ABSTRACT_METHOD("abstract method"),
  ANNOTATION("annotation"),
  CLASS("class"),
  CONSTRUCTOR("constructor"),
  ENUM("enum"),
  EXPRESSION("expression"),
  FIELD("field"),
  INTERFACE("interface"),
  METHOD("method"),
  PACKAGE("package"),
  PARAMETER("parameter"),
  VARIABLE("variable"),
  UNKNOWN("element");

  private final String myWord;

  JavaElementKind(String word) {
    myWord = word;
  }

  /** The kind as the subject of a sentence. */
  public String subject() {
    return myWord;
  }

  public static JavaElementKind fromElement(PsiElement element) {
    // Records, type parameters and enum constants get CLASS or FIELD in this stub, unlike the
    // host, which gives them kinds of their own.
    if (element instanceof PsiClass aClass) {
      if (aClass.isAnnotationType()) return ANNOTATION;
      if (aClass.isEnum()) return ENUM;
      return aClass.isInterface() ? INTERFACE : CLASS;
    }
    if (element instanceof PsiMethod method) {
      if (method.isConstructor()) return CONSTRUCTOR;
      return method.hasModifierProperty(PsiModifier.ABSTRACT) ? ABSTRACT_METHOD : METHOD;
    }
    if (element instanceof PsiField) return FIELD;
    if (element instanceof PsiParameter) return PARAMETER;
    if (element instanceof PsiVariable) return VARIABLE;
    if (element instanceof PsiPackage) return PACKAGE;
    if (element instanceof PsiAnnotation) return ANNOTATION;
    if (element instanceof PsiExpression) return EXPRESSION;
    return UNKNOWN;
  }
}
