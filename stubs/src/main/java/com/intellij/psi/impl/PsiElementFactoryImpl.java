// Stand-in for the host IDE's PsiElementFactoryImpl: types over the project's classes, parameters as light elements.
package com.intellij.psi.impl;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.light.LightParameter;
import com.intellij.psi.impl.source.PsiImmediateClassType;
import com.intellij.psi.search.GlobalSearchScope;

public class PsiElementFactoryImpl implements PsiElementFactory {
  private final JavaPsiFacade myFacade;

  public PsiElementFactoryImpl(JavaPsiFacade facade) {
    myFacade = facade;
  }

  /** The annotation parsed from a Java file made of it and an empty class; its names resolve in that file. */
  @Override
  public com.intellij.psi.PsiAnnotation createAnnotationFromText(String annotationText, PsiElement context) {
    // The context argument is not used here, unlike IntelliJ, where names in the text resolve as
    // if it stood at the context.
    PsiClass holder = parseClass(annotationText + " class _Dummy_ {}");
    com.intellij.psi.PsiAnnotation[] annotations = holder.getModifierList() == null ? com.intellij.psi.PsiAnnotation.EMPTY_ARRAY
                                                                                    : holder.getModifierList().getAnnotations();
    if (annotations.length != 1) throw new com.intellij.util.IncorrectOperationException("not an annotation: " + annotationText);
    return annotations[0];
  }

  /** The expression parsed as the initializer of a field of a Java file made of it. */
  @Override
  public com.intellij.psi.PsiExpression createExpressionFromText(String text, PsiElement context) {
    // The context argument is ignored here too, unlike IntelliJ, which resolves the expression's
    // names from the context.
    PsiClass holder = parseClass("class _Dummy_ { Object _dummy_ = " + text + "; }");
    com.intellij.psi.PsiField[] fields = holder.getFields();
    com.intellij.psi.PsiExpression initializer = fields.length == 1 ? fields[0].getInitializer() : null;
    if (initializer == null) throw new com.intellij.util.IncorrectOperationException("not an expression: " + text);
    return initializer;
  }

  private PsiClass parseClass(String text) {
    com.intellij.psi.PsiFile file;
    try {
      file = com.intellij.psi.PsiFileFactory.getInstance(myFacade.getProject()).createFileFromText("_Dummy_.java", (com.intellij.lang.Language)null, text);
    }
    catch (IllegalArgumentException e) {
      throw new com.intellij.util.IncorrectOperationException(e.getMessage());
    }
    if (!(file instanceof com.intellij.psi.PsiClassOwner owner) || owner.getClasses().length != 1) {
      throw new com.intellij.util.IncorrectOperationException("cannot parse: " + text);
    }
    return owner.getClasses()[0];
  }

  @Override
  public PsiClassType createType(PsiClass aClass) {
    return new PsiImmediateClassType(aClass);
  }

  @Override
  public PsiClassType createType(PsiClass aClass, PsiType... parameters) {
    return new PsiImmediateClassType(aClass, parameters);
  }

  @Override
  public PsiClassType createTypeByFQClassName(String qName, GlobalSearchScope resolveScope) {
    PsiClass aClass = myFacade.findClass(qName, resolveScope);
    // A name that no class of the project has gives null in this stub, unlike IntelliJ, which
    // gives a class type that resolves to nothing.
    return aClass == null ? null : new PsiImmediateClassType(aClass);
  }

  @Override
  public PsiParameter createParameter(String name, PsiType type) {
    return new LightParameter(name, type, null);
  }

  @Override
  public PsiClassType createType(PsiClass aClass, PsiSubstitutor substitutor) {
    // The substitutor is ignored in this stub, unlike IntelliJ, whose type keeps it, so the type
    // has no type arguments.
    return new PsiImmediateClassType(aClass);
  }

  /**
   * Parses a type written in Java: a primitive, a class name with type arguments, or an array of
   * these. A class that is not found gives a class type that resolves to nothing.
   */
  @Override
  public PsiType createTypeFromText(String text, PsiElement context) {
    String trimmed = text.trim();
    if (trimmed.endsWith("[]")) {
      return new PsiArrayType(createTypeFromText(trimmed.substring(0, trimmed.length() - 2), context));
    }
    for (PsiPrimitiveType primitive : new PsiPrimitiveType[]{PsiType.BOOLEAN, PsiType.BYTE, PsiType.CHAR, PsiType.SHORT, PsiType.INT,
      PsiType.LONG, PsiType.FLOAT, PsiType.DOUBLE, PsiType.VOID}) {
      if (primitive.getCanonicalText().equals(trimmed)) return primitive;
    }
    int lt = trimmed.indexOf('<');
    String name = lt < 0 ? trimmed : trimmed.substring(0, lt).trim();
    java.util.List<PsiType> arguments = new java.util.ArrayList<>();
    if (lt >= 0 && trimmed.endsWith(">")) {
      String inner = trimmed.substring(lt + 1, trimmed.length() - 1);
      int depth = 0;
      int start = 0;
      for (int i = 0; i < inner.length(); i++) {
        char c = inner.charAt(i);
        if (c == '<') depth++;
        else if (c == '>') depth--;
        else if (c == ',' && depth == 0) {
          arguments.add(createTypeFromText(inner.substring(start, i), context));
          start = i + 1;
        }
      }
      if (!inner.isBlank()) arguments.add(createTypeFromText(inner.substring(start), context));
    }
    PsiType[] parameters = arguments.toArray(PsiType.EMPTY_ARRAY);
    PsiClass aClass = myFacade.findClass(name, GlobalSearchScope.allScope(myFacade.getProject()));
    if (aClass != null) return new PsiImmediateClassType(aClass, parameters);
    return new PsiClassType() {
      @Override
      public PsiClass resolve() {
        return myFacade.findClass(name, GlobalSearchScope.allScope(myFacade.getProject()));
      }

      @Override
      public PsiType[] getParameters() {
        return parameters.clone();
      }

      @Override
      public String getPresentableText() {
        String shortName = name.substring(name.lastIndexOf('.') + 1);
        return parameters.length == 0 ? shortName : shortName + java.util.Arrays.stream(parameters).map(PsiType::getPresentableText)
          .collect(java.util.stream.Collectors.joining(", ", "<", ">"));
      }

      @Override
      public String getCanonicalText() {
        return parameters.length == 0 ? name : name + java.util.Arrays.stream(parameters).map(PsiType::getCanonicalText)
          .collect(java.util.stream.Collectors.joining(", ", "<", ">"));
      }

      @Override
      public PsiType[] getSuperTypes() {
        return PsiType.EMPTY_ARRAY;
      }
    };
  }
}
