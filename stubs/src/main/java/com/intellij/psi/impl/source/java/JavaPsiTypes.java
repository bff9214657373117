// Stand-in for the host IDE's type PSI: the PsiType of a type written in a parsed Java file.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.type.ArrayType;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.PrimitiveType;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.ast.type.VarType;
import com.github.javaparser.ast.type.VoidType;
import com.github.javaparser.ast.type.WildcardType;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiWildcardType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class JavaPsiTypes {
  private JavaPsiTypes() {
  }

  static PsiType create(PsiJavaFileImpl file, PsiElement context, Type type) {
    if (type instanceof PrimitiveType primitive) {
      return switch (primitive.getType()) {
        case BOOLEAN -> PsiType.BOOLEAN;
        case CHAR -> PsiType.CHAR;
        case BYTE -> PsiType.BYTE;
        case SHORT -> PsiType.SHORT;
        case INT -> PsiType.INT;
        case LONG -> PsiType.LONG;
        case FLOAT -> PsiType.FLOAT;
        case DOUBLE -> PsiType.DOUBLE;
      };
    }
    if (type instanceof VoidType) return PsiType.VOID;
    if (type instanceof ArrayType array) return new PsiArrayType(create(file, context, array.getComponentType()));
    if (type instanceof WildcardType wildcard) {
      if (wildcard.getExtendedType().isPresent()) return PsiWildcardType.createExtends(file.getManager(), create(file, context, wildcard.getExtendedType().get()));
      if (wildcard.getSuperType().isPresent()) return PsiWildcardType.createSuper(file.getManager(), create(file, context, wildcard.getSuperType().get()));
      return PsiWildcardType.createUnbounded(file.getManager());
    }
    if (type instanceof ClassOrInterfaceType classType) {
      List<PsiType> arguments = classType.getTypeArguments().map(list -> list.stream().map(t -> create(file, context, t)).toList())
        .orElse(List.of());
      String name = classType.getScope().map(scope -> scope.asString() + ".").orElse("") + classType.getNameAsString();
      return new ClassReferenceType(file, context, name, arguments.toArray(PsiType.EMPTY_ARRAY));
    }
    if (type instanceof VarType) return named(file, context, "Object");
    return named(file, context, type.asString());
  }

  static PsiClassType named(PsiJavaFileImpl file, PsiElement context, String name) {
    return new ClassReferenceType(file, context, name, PsiType.EMPTY_ARRAY);
  }

  /** A class type as written in a file: resolved by the file's rules when asked. */
  static final class ClassReferenceType extends PsiClassType {
    private final PsiJavaFileImpl myFile;
    private final PsiElement myContext;
    private final String myName;
    private final PsiType[] myParameters;

    ClassReferenceType(PsiJavaFileImpl file, PsiElement context, String name, PsiType[] parameters) {
      myFile = file;
      myContext = context;
      myName = name;
      myParameters = parameters;
    }

    @Override
    public PsiClass resolve() {
      return myFile.resolveTypeName(myName, myContext).psiClass();
    }

    @Override
    public PsiType[] getParameters() {
      return myParameters.clone();
    }

    @Override
    public String getPresentableText() {
      String simple = myName.substring(myName.lastIndexOf('.') + 1);
      return simple + arguments(false);
    }

    @Override
    public String getCanonicalText() {
      return myFile.resolveTypeName(myName, myContext).qualifiedName() + arguments(true);
    }

    private String arguments(boolean canonical) {
      if (myParameters.length == 0) return "";
      return Arrays.stream(myParameters).map(type -> canonical ? type.getCanonicalText() : type.getPresentableText())
        .collect(Collectors.joining(", ", "<", ">"));
    }

    /** The class's super types, its type parameters replaced by this type's arguments. */
    @Override
    public PsiType[] getSuperTypes() {
      PsiClass psiClass = resolve();
      if (psiClass == null) return PsiType.EMPTY_ARRAY;
      Map<PsiTypeParameter, PsiType> map = substitutionMap(psiClass);
      return Arrays.stream(psiClass.getSuperTypes()).map(type -> substitute(type, map)).toArray(PsiType[]::new);
    }

    private Map<PsiTypeParameter, PsiType> substitutionMap(PsiClass psiClass) {
      Map<PsiTypeParameter, PsiType> map = new LinkedHashMap<>();
      PsiTypeParameter[] typeParameters = psiClass.getTypeParameters();
      for (int i = 0; i < typeParameters.length && i < myParameters.length; i++) map.put(typeParameters[i], myParameters[i]);
      return map;
    }

    @Override
    public ClassResolveResult resolveGenerics() {
      PsiClass psiClass = resolve();
      Map<PsiTypeParameter, PsiType> map = psiClass == null ? Map.of() : substitutionMap(psiClass);
      PsiSubstitutor substitutor = new PsiSubstitutor() {
        @Override
        public PsiType substitute(PsiType type) {
          return ClassReferenceType.substitute(type, map);
        }

        @Override
        public Map<PsiTypeParameter, PsiType> getSubstitutionMap() {
          return map;
        }
      };
      return new ClassResolveResult() {
        @Override
        public PsiClass getElement() {
          return psiClass;
        }

        @Override
        public PsiSubstitutor getSubstitutor() {
          return substitutor;
        }
      };
    }

    /** The type with the type parameters of the map replaced, inside arguments, arrays and wildcards too. */
    static PsiType substitute(PsiType type, Map<PsiTypeParameter, PsiType> map) {
      if (map.isEmpty() || type == null) return type;
      if (type instanceof ClassReferenceType reference) {
        if (reference.resolve() instanceof PsiTypeParameter parameter && map.containsKey(parameter)) return map.get(parameter);
        PsiType[] arguments = Arrays.stream(reference.myParameters).map(argument -> substitute(argument, map)).toArray(PsiType[]::new);
        return new ClassReferenceType(reference.myFile, reference.myContext, reference.myName, arguments);
      }
      if (type instanceof PsiArrayType array) return new PsiArrayType(substitute(array.getComponentType(), map));
      return type;
    }
  }
}
