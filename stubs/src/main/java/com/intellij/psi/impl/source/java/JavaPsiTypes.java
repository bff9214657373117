// Stand-in for the host IDE's type PSI: the PsiType of a type written in a parsed Java file, and the references to
// classes written in code.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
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

import java.util.ArrayList;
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
      return new ClassReferenceType(file, context, classType.getNameWithScope(), arguments.toArray(PsiType.EMPTY_ARRAY));
    }
    // A bare var type becomes the class type Object in this stub, whereas the IDE infers a var's
    // type from its initializer; LocalVariable does that inference itself.
    if (type instanceof VarType) return named(file, context, "Object");
    // Other written types, such as a multi-catch union or a cast's intersection, fall back to a
    // class type named by their text. The IDE has PsiDisjunctionType and PsiIntersectionType for
    // these.
    return named(file, context, type.asString());
  }

  static PsiClassType named(PsiJavaFileImpl file, PsiElement context, String name) {
    return new ClassReferenceType(file, context, name, PsiType.EMPTY_ARRAY);
  }

  /** The class of a class type, or null. */
  static PsiClass classOf(PsiType type) {
    return type instanceof PsiClassType classType ? classType.resolve() : null;
  }

  /**
   * The type of a member of the owner class, seen from a site of the given class type: the owner's type parameters
   * replaced by what the site (or the super type of it that is the owner's) gives them.
   */
  static PsiType asMemberOf(PsiType type, PsiType site, PsiClass owner) {
    List<PsiType> queue = new ArrayList<>();
    if (site instanceof PsiClassType) queue.add(site);
    for (int i = 0; i < queue.size() && i < 50; i++) {
      PsiClassType candidate = (PsiClassType)queue.get(i);
      if (owner != null && owner.equals(candidate.resolve())) return candidate.resolveGenerics().getSubstitutor().substitute(type);
      queue.addAll(Arrays.asList(candidate.getSuperTypes()));
    }
    return type;
  }

  /** The class references written in a type (its own and its type arguments'), as the children of its type element. */
  static List<PsiElement> references(PsiJavaFileImpl file, PsiElement parent, Type type) {
    if (type instanceof ClassOrInterfaceType classType) return List.of(new CodeReference(file, parent, classType, classType.getName(),
                                                                                         classType.getNameWithScope(), classType));
    if (type instanceof ArrayType array) return references(file, parent, array.getComponentType());
    if (type instanceof WildcardType wildcard) {
      return wildcard.getExtendedType().or(wildcard::getSuperType).map(bound -> references(file, parent, bound)).orElse(List.of());
    }
    return List.of();
  }

  /** A class name written in code (a type, an annotation's name, the class of a new expression): a reference to the class. */
  static final class CodeReference extends JavaPsiExpressions.CodeReferenceBase {
    private final String myText;
    private final ClassOrInterfaceType myType;

    /** The type, when given, supplies the type arguments, written as type elements below the reference. */
    CodeReference(PsiJavaFileImpl file, PsiElement parent, Node node, Node name, String text, ClassOrInterfaceType type) {
      super(file, parent, node, name);
      myText = text;
      myType = type;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<PsiElement> arguments = new ArrayList<>();
      if (myType != null) {
        myType.getTypeArguments().ifPresent(types -> types.forEach(type -> arguments.add(new PsiTypeElementImpl(myFile, this, type))));
      }
      return arguments;
    }

    @Override
    public String getReferenceName() {
      return myText.substring(myText.lastIndexOf('.') + 1);
    }

    @Override
    public PsiElement resolve() {
      return myFile.resolveTypeName(myText, this).psiClass();
    }

    @Override
    public String getCanonicalText() {
      return myFile.resolveTypeName(myText, this).qualifiedName();
    }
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
      if (type instanceof PsiWildcardType wildcard && wildcard.getBound() != null) {
        PsiType bound = substitute(wildcard.getBound(), map);
        return wildcard.isExtends() ? PsiWildcardType.createExtends(wildcard.getManager(), bound) : PsiWildcardType.createSuper(wildcard.getManager(), bound);
      }
      return type;
    }
  }
}
