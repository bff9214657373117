// Stand-in for the host IDE's ELResolveUtil: resolves names of an EL text against the context provider of its host or file,
// and names after a dot (or inside a selection) against the class of what they follow; with the EL reference provider of
// those names (a context name's reference to its variable, a member's to the member) and of the literals that the custom
// literal reference providers accept.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.jsp.el.ELContextProvider;
import com.intellij.psi.jsp.el.ELLiteralExpression;
import com.intellij.psi.jsp.el.ELParameterList;
import com.intellij.psi.jsp.el.ElLiteralCustomReferenceProvider;
import com.intellij.psi.jsp.el.ELVariable;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.util.ProcessingContext;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public final class ELResolveUtil {
  private ELResolveUtil() {
  }

  /** The context provider that the injector kept on the element that hosts the injected file, else the one of the file. */
  public static ELContextProvider getContextProvider(PsiElement element) {
    PsiFile file = element == null ? null : element.getContainingFile();
    if (file == null) return null;
    PsiElement host = file.getContext();
    ELContextProvider provider = host == null ? null : host.getUserData(ELContextProvider.ourContextProviderKey);
    return provider != null ? provider : file.getUserData(ELContextProvider.ourContextProviderKey);
  }

  /** The first context variable of the element's name, or null. */
  public static PsiVariable resolveContextVariable(PsiElement element) {
    ELContextProvider provider = getContextProvider(element);
    if (provider == null || element.getText() == null) return null;
    Iterator<? extends PsiVariable> variables = provider.getTopLevelElVariables(element.getText().trim());
    return variables != null && variables.hasNext() ? variables.next() : null;
  }

  /** The type of the context variable the element names, or null when it names none. */
  public static PsiType resolveContextAsType(PsiElement element) {
    PsiVariable variable = resolveContextVariable(element);
    return variable == null ? null : variable.getType();
  }

  /**
   * Whether the name is looked up in the context: not a member after a dot or inside a selection's brackets, and not a
   * part of a type name (a name inside a typed expression that no prefix sign introduces).
   */
  public static boolean isContextName(PsiElement name) {
    String before = previousToken(name) == null ? null : previousToken(name).getText();
    if (".".equals(before) || "?.".equals(before) || getSelectedFrom(name) != null) return false;
    return !(name.getParent() instanceof TypedELExpression) || before != null && !before.equals("(");
  }

  /** The operators of a selection or projection, whose brackets name the members of the elements selected from. */
  private static final Set<String> SELECTIONS = Set.of(".?", ".!", ".^", ".$");

  /** The expression before the dot (or safe navigation) that the name follows; null when it follows none. */
  public static PsiElement getQualifier(PsiElement name) {
    ASTNode dot = previousToken(name);
    ASTNode qualifier = dot != null && (dot.getText().equals(".") || dot.getText().equals("?.")) ? previousToken(dot.getPsi()) : null;
    return qualifier == null ? null : qualifier.getPsi();
  }

  /** For a name inside the brackets of a selection or projection ({@code list.?[age > 18]}): what it selects from; else null. */
  public static PsiElement getSelectedFrom(PsiElement name) {
    if (getQualifier(name) != null) return null;
    for (PsiElement element = name; element != null && !(element instanceof PsiFile); element = element.getParent()) {
      ASTNode bracket = previousToken(element);
      ASTNode operator = bracket != null && bracket.getText().equals("[") ? previousToken(bracket.getPsi()) : null;
      if (operator != null && SELECTIONS.contains(operator.getText())) {
        ASTNode source = previousToken(operator.getPsi());
        return source == null ? null : source.getPsi();
      }
    }
    return null;
  }

  private static ASTNode previousToken(PsiElement element) {
    ASTNode node = element.getNode();
    ASTNode previous = node == null ? null : node.getTreePrev();
    while (previous != null && previous.getText().isBlank()) previous = previous.getTreePrev();
    return previous;
  }

  /**
   * The class member that a name after a dot (or inside a selection) stands for in the class of what it follows (of its
   * elements): the method it calls, else its property's getter, else the field; null when that class is not known.
   */
  public static PsiMember resolveMember(ELVariable name) {
    PsiElement qualifier = getQualifier(name);
    PsiType type = qualifier != null ? getType(qualifier) : elementType(getType(getSelectedFrom(name)));
    PsiClass aClass = PsiTypesUtil.getPsiClass(type);
    String member = name.getName();
    if (aClass == null || member == null || member.isEmpty()) return null;
    if (name.getParent().getNextSibling() instanceof ELParameterList && name.getParent().getLastChild() == name) {
      PsiMethod[] methods = aClass.findMethodsByName(member, true);
      return methods.length == 0 ? null : methods[0];
    }
    String property = Character.toUpperCase(member.charAt(0)) + member.substring(1);
    for (String getter : new String[]{"get" + property, "is" + property}) {
      for (PsiMethod method : aClass.findMethodsByName(getter, true)) {
        if (method.getParameterList().getParametersCount() == 0) return method;
      }
    }
    return aClass.findFieldByName(member, true);
  }

  /**
   * The Java type of an EL expression: a typed one's, a context name's variable's, a member's (its return or field type),
   * a method call's and a dotted expression's by their last name, an index's and a selection's by what they select from;
   * null when it is not known.
   */
  public static PsiType getType(PsiElement expression) {
    if (expression instanceof TypedELExpression typed) return typed.getType();
    if (expression instanceof ELVariable name) {
      if (getQualifier(name) == null && getSelectedFrom(name) == null) return resolveContextAsType(name);
      PsiMember member = resolveMember(name);
      return member instanceof PsiMethod method ? method.getReturnType() : member instanceof PsiField field ? field.getType() : null;
    }
    PsiElement[] children = expression == null ? PsiElement.EMPTY_ARRAY : expression.getChildren();
    ASTNode bracket = children.length == 0 || children[0].getNode() == null ? null : children[0].getNode().getTreeNext();
    while (bracket != null && bracket.getText().isBlank()) bracket = bracket.getTreeNext();
    if (bracket != null && bracket.getText().equals("[")) return indexedType(getType(children[0]));
    if (bracket != null && SELECTIONS.contains(bracket.getText())) {
      return bracket.getText().equals(".?") ? getType(children[0]) : bracket.getText().equals(".!") ? null : elementType(getType(children[0]));
    }
    if (children.length == 2 && children[1] instanceof ELParameterList) return getType(children[0]);
    PsiElement last = children.length < 2 ? null : children[children.length - 1];
    return last instanceof ELVariable name && getQualifier(name) != null ? getType(name) : null;
  }

  /** The type of what an index gives: an array's or a list's element, a map's value (its last type argument). */
  private static PsiType indexedType(PsiType type) {
    PsiType[] arguments = type instanceof PsiClassType classType ? classType.getParameters() : PsiType.EMPTY_ARRAY;
    return arguments.length == 0 ? elementType(type) : arguments[arguments.length - 1];
  }

  /** The type of the elements of an array or a collection (its first type argument). */
  private static PsiType elementType(PsiType type) {
    if (type instanceof PsiArrayType array) return array.getComponentType();
    PsiType[] arguments = type instanceof PsiClassType classType ? classType.getParameters() : PsiType.EMPTY_ARRAY;
    return arguments.length == 0 ? null : arguments[0];
  }

  /**
   * The host's references of EL names: a context name's to its context variable; a name's after a dot or inside a
   * selection to the member, where the class of what it follows is known.
   */
  public static final class MemberReferenceContributor extends PsiReferenceContributor {
    @Override
    public void registerReferenceProviders(PsiReferenceRegistrar registrar) {
      registrar.registerReferenceProvider(PlatformPatterns.psiElement(ELVariable.class), new PsiReferenceProvider() {
        @Override
        public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
          if (isContextName(element)) return new PsiReference[]{new ELReference((ELVariable)element)};
          PsiElement qualifier = getQualifier(element);
          PsiClass aClass = PsiTypesUtil.getPsiClass(qualifier != null ? getType(qualifier) : elementType(getType(getSelectedFrom(element))));
          if (aClass == null) return PsiReference.EMPTY_ARRAY;
          return new PsiReference[]{new PsiReferenceBase<>(element, new TextRange(0, element.getText().length())) {
            @Override
            public PsiElement resolve() {
              return resolveMember((ELVariable)getElement());
            }

            /** The class's properties (of its getters), its other methods and its public fields. */
            @Override
            public Object[] getVariants() {
              return java.util.stream.Stream.concat(Arrays.stream(aClass.getAllMethods()).filter(method -> !method.isConstructor())
                .map(method -> PropertyUtilBase.isSimplePropertyGetter(method) ? PropertyUtilBase.getPropertyName(method) : method.getName()),
                Arrays.stream(aClass.getAllFields()).filter(field -> field.hasModifierProperty("public")).map(PsiField::getName))
                .distinct().toArray();
            }
          }};
        }
      });
      registrar.registerReferenceProvider(PlatformPatterns.psiElement(ELLiteralExpression.class), new PsiReferenceProvider() {
        @Override
        public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
          return ElLiteralCustomReferenceProvider.EP_NAME.getExtensionList().stream()
            .filter(provider -> provider.accept((ELLiteralExpression)element))
            .flatMap(provider -> Arrays.stream(provider.createReferences((ELLiteralExpression)element))).toArray(PsiReference[]::new);
        }
      });
    }
  }

  private static final java.util.regex.Pattern EL_VARIABLE_DECLARATION =
    java.util.regex.Pattern.compile("<%--\\s*@elvariable\\s+id=\"([^\"]+)\"\\s+type=\"([^\"]+)\"\\s*--%>");

  /**
   * The EL variables that comments of the tag's file declare before the tag ends
   * ({@code <%--@elvariable id="name" type="fqn"--%>}), typed by the type provider.
   */
  public static java.util.List<com.intellij.psi.jsp.JspImplicitVariable> createOrGetVariables(
    com.intellij.psi.xml.XmlTag tag, java.util.function.BiFunction<PsiElement, String, com.intellij.psi.PsiType> typeProvider) {
    java.util.List<com.intellij.psi.jsp.JspImplicitVariable> result = new java.util.ArrayList<>();
    PsiFile file = tag.getContainingFile();
    String text = file == null ? null : file.getText();
    if (text == null) return result;
    com.intellij.openapi.util.TextRange range = tag.getTextRange();
    int end = range == null ? text.length() : Math.min(range.getEndOffset(), text.length());
    java.util.regex.Matcher matcher = EL_VARIABLE_DECLARATION.matcher(text.substring(0, end));
    while (matcher.find()) {
      com.intellij.psi.PsiType type = typeProvider.apply(tag, matcher.group(2));
      result.add(new com.intellij.psi.impl.source.jsp.ELImplicitVariable(tag, matcher.group(1), type, tag));
    }
    return result;
  }
}
