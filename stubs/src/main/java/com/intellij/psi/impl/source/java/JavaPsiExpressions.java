// Stand-in for the host IDE's expression PSI: the values and expressions written in a parsed Java file (literals,
// array initializers, class literals, names, concatenations, nested annotations; calls and lambdas in JavaPsiCalls).
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.BooleanLiteralExpr;
import com.github.javaparser.ast.expr.CastExpr;
import com.github.javaparser.ast.expr.CharLiteralExpr;
import com.github.javaparser.ast.expr.ClassExpr;
import com.github.javaparser.ast.expr.DoubleLiteralExpr;
import com.github.javaparser.ast.expr.EnclosedExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.IntegerLiteralExpr;
import com.github.javaparser.ast.expr.LambdaExpr;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.LongLiteralExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.MethodReferenceExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.NullLiteralExpr;
import com.github.javaparser.ast.expr.ObjectCreationExpr;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.expr.TextBlockLiteralExpr;
import com.github.javaparser.ast.expr.ThisExpr;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiPolyadicExpression;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.tree.java.PsiLiteralExpressionImpl;
import com.intellij.util.ArrayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class JavaPsiExpressions {
  private JavaPsiExpressions() {
  }

  static PsiAnnotationMemberValue create(PsiJavaFileImpl file, PsiElement parent, Expression expression) {
    // Parentheses are unwrapped to the inner expression, while IntelliJ keeps a parenthesized
    // expression around it; kinds not listed, such as conditional, unary or array access, fall to
    // Other instead of IntelliJ's own element types.
    if (expression instanceof EnclosedExpr enclosed) return create(file, parent, enclosed.getInner());
    if (expression instanceof AnnotationExpr annotation) return new PsiAnnotationImpl(file, parent, annotation);
    if (expression instanceof LiteralExpr literal) return new Literal(file, parent, literal);
    if (expression instanceof ArrayInitializerExpr array) return new ArrayInitializer(file, parent, array);
    if (expression instanceof ClassExpr classExpr) return new ClassObjectAccess(file, parent, classExpr);
    if (expression instanceof NameExpr name) return new ReferenceExpression(file, parent, name, null, name.getName());
    if (expression instanceof FieldAccessExpr access) return new ReferenceExpression(file, parent, access, access.getScope(), access.getName());
    // Any binary operator other than plus falls to Other, while IntelliJ builds a binary or
    // polyadic expression for every operator.
    if (expression instanceof BinaryExpr binary && binary.getOperator() == BinaryExpr.Operator.PLUS) return new Polyadic(file, parent, binary);
    if (expression instanceof MethodCallExpr call) return new JavaPsiCalls.MethodCall(file, parent, call);
    if (expression instanceof ObjectCreationExpr creation) return new JavaPsiCalls.NewExpression(file, parent, creation);
    if (expression instanceof LambdaExpr lambda) return new JavaPsiCalls.Lambda(file, parent, lambda);
    if (expression instanceof MethodReferenceExpr reference) return new JavaPsiCalls.MethodReference(file, parent, reference);
    return new Other(file, parent, expression);
  }

  /** A literal; a string literal is also a host for injected languages and references. */
  static final class Literal extends PsiLiteralExpressionImpl {
    private final LiteralExpr myLiteral;

    Literal(PsiJavaFileImpl file, PsiElement parent, LiteralExpr literal) {
      super(file, parent, literal);
      myLiteral = literal;
    }

    /** A string literal holds its one token, quotes included, as the host's tree does. */
    @Override
    protected List<PsiElement> computeChildren() {
      // In IntelliJ the string literal's child is a Java token with its token type; this Token has
      // no type, so its getNode gives null.
      return getValue() instanceof String ? List.of(new Token(myFile, this, getTextRange())) : List.of();
    }

    @Override
    public Object getValue() {
      if (myLiteral instanceof TextBlockLiteralExpr text) return text.asString();
      if (myLiteral instanceof StringLiteralExpr string) return string.asString();
      if (myLiteral instanceof IntegerLiteralExpr integer) return integer.asNumber();
      if (myLiteral instanceof LongLiteralExpr longLiteral) return longLiteral.asNumber();
      if (myLiteral instanceof BooleanLiteralExpr bool) return bool.getValue();
      if (myLiteral instanceof CharLiteralExpr character) return character.asChar();
      if (myLiteral instanceof DoubleLiteralExpr number) return number.asDouble();
      return null;
    }

    @Override
    public PsiType getType() {
      if (myLiteral instanceof StringLiteralExpr || myLiteral instanceof TextBlockLiteralExpr) return JavaPsiTypes.named(myFile, this, "String");
      if (myLiteral instanceof IntegerLiteralExpr) return PsiType.INT;
      if (myLiteral instanceof LongLiteralExpr) return PsiType.LONG;
      if (myLiteral instanceof BooleanLiteralExpr) return PsiType.BOOLEAN;
      if (myLiteral instanceof CharLiteralExpr) return PsiType.CHAR;
      if (myLiteral instanceof DoubleLiteralExpr) return myLiteral.toString().toLowerCase().endsWith("f") ? PsiType.FLOAT : PsiType.DOUBLE;
      if (myLiteral instanceof NullLiteralExpr) return PsiType.NULL;
      return null;
    }
  }

  /** A token of the text: a leaf, with no references of its own. */
  static final class Token extends com.intellij.psi.impl.source.TextRangePsiElement {
    Token(PsiJavaFileImpl file, PsiElement parent, TextRange range) {
      super(file, parent, range);
    }

    @Override
    public com.intellij.psi.PsiReference[] getReferences() {
      return com.intellij.psi.PsiReference.EMPTY_ARRAY;
    }
  }

  static final class ArrayInitializer extends JavaPsiElementBase implements PsiArrayInitializerMemberValue {
    private final ArrayInitializerExpr myArray;

    ArrayInitializer(PsiJavaFileImpl file, PsiElement parent, ArrayInitializerExpr array) {
      super(file, parent, array);
      myArray = array;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<PsiElement> values = new ArrayList<>();
      for (Expression value : myArray.getValues()) values.add(create(myFile, this, value));
      return values;
    }

    @Override
    public PsiAnnotationMemberValue[] getInitializers() {
      return Arrays.stream(getChildren()).map(PsiAnnotationMemberValue.class::cast).toArray(PsiAnnotationMemberValue[]::new);
    }
  }

  /** A class literal such as {@code Foo.class}. */
  static final class ClassObjectAccess extends JavaPsiElementBase implements PsiClassObjectAccessExpression {
    private final ClassExpr myClassExpr;

    ClassObjectAccess(PsiJavaFileImpl file, PsiElement parent, ClassExpr classExpr) {
      super(file, parent, classExpr);
      myClassExpr = classExpr;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      return List.of(new PsiTypeElementImpl(myFile, this, myClassExpr.getType()));
    }

    @Override
    public PsiTypeElement getOperand() {
      return (PsiTypeElement)getChildren()[0];
    }

    @Override
    public PsiType getType() {
      // A raw Class type here, while IntelliJ gives Class parameterized by the operand, such as
      // Class<Foo> for Foo.class.
      return JavaPsiTypes.named(myFile, this, "Class");
    }
  }

  /**
   * A name, possibly after a qualifier, that refers to a variable (local, parameter, field, constant), a class, or,
   * as the method expression of a call, to the called method.
   */
  static final class ReferenceExpression extends CodeReferenceBase implements PsiReferenceExpression {
    private final Node myQualifier;
    private final SimpleName myName;

    /** The qualifier is an expression, or a type name (before {@code ::}); null when the name stands alone. */
    ReferenceExpression(PsiJavaFileImpl file, PsiElement parent, Node node, Node qualifier, SimpleName name) {
      super(file, parent, node, name);
      myQualifier = qualifier;
      myName = name;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<PsiElement> children = new ArrayList<>();
      if (myQualifier instanceof Expression expression) children.add(create(myFile, this, expression));
      if (myQualifier instanceof ClassOrInterfaceType type) {
        children.add(new ReferenceExpression(myFile, this, type, type.getScope().orElse(null), type.getName()));
      }
      children.add(new PsiIdentifierImpl(myFile, this, myName));
      return children;
    }

    /** A method expression spans from its qualifier to the method's name; any other its node. */
    @Override
    public TextRange getTextRange() {
      if (!(myNode instanceof MethodCallExpr)) return super.getTextRange();
      int start = myFile.rangeOf(myQualifier != null ? myQualifier : myName).getStartOffset();
      return new TextRange(start, myFile.rangeOf(myName).getEndOffset());
    }

    @Override
    public PsiExpression getQualifierExpression() {
      return myQualifier == null ? null : (PsiExpression)getChildren()[0];
    }

    @Override
    public String getReferenceName() {
      return myName.asString();
    }

    /**
     * The called method for a method expression; for a qualified name a member of the class the qualifier names
     * or is typed with (or the class that the whole qualified name names); for a plain name a local variable,
     * parameter or field, a statically imported field, else a class.
     */
    @Override
    public PsiElement resolve() {
      if (myNode instanceof MethodCallExpr && getParent() instanceof JavaPsiCalls.MethodCall call) return call.resolveMethod();
      String name = getReferenceName();
      PsiExpression qualifier = getQualifierExpression();
      if (qualifier == null) {
        PsiVariable variable = JavaPsiStatements.findVariable(this, name);
        if (variable != null) return variable;
        for (PsiClass imported : myFile.staticImportClasses(name)) {
          PsiField field = imported.findFieldByName(name, true);
          if (field != null) return field;
        }
        return myFile.resolveTypeName(name, this).psiClass();
      }
      PsiClass scope = classOfQualifier(qualifier);
      if (scope != null) {
        PsiField field = scope.findFieldByName(name, true);
        if (field != null) return field;
        return Arrays.stream(scope.getInnerClasses()).filter(inner -> name.equals(inner.getName())).findFirst().orElse(null);
      }
      boolean unresolved = qualifier instanceof ReferenceExpression reference && reference.resolve() == null;
      return unresolved ? myFile.resolveTypeName(qualifiedName(), this).psiClass() : null;
    }

    private String qualifiedName() {
      return getQualifierExpression() instanceof ReferenceExpression qualifier ? qualifier.qualifiedName() + "." + getReferenceName()
                                                                               : getReferenceName();
    }

    @Override
    public PsiType getType() {
      return resolve() instanceof PsiVariable variable ? variable.getType() : null;
    }
  }

  /** The class that a qualifier names, or else the class it is typed with; null when neither is known. */
  static PsiClass classOfQualifier(PsiExpression qualifier) {
    if (qualifier instanceof PsiReferenceExpression reference && reference.resolve() instanceof PsiClass aClass) return aClass;
    return JavaPsiTypes.classOf(qualifier.getType());
  }

  /**
   * The base of the names in code that refer to something (variables, classes, methods): each is a reference of its
   * own, before the contributed ones, over the range of its name (the last characters when no name node is given).
   */
  abstract static class CodeReferenceBase extends JavaPsiElementBase implements PsiJavaCodeReferenceElement {
    private final Node myNameNode;

    CodeReferenceBase(PsiJavaFileImpl file, PsiElement parent, Node node, Node name) {
      super(file, parent, node);
      myNameNode = name;
    }

    @Override
    public PsiElement getElement() {
      return this;
    }

    @Override
    public TextRange getRangeInElement() {
      TextRange range = getTextRange();
      if (myNameNode == null) return new TextRange(range.getLength() - getReferenceName().length(), range.getLength());
      return myFile.rangeOf(myNameNode).shiftRight(-range.getStartOffset());
    }

    @Override
    public PsiReference[] getReferences() {
      return ArrayUtil.prepend(this, super.getReferences());
    }

    @Override
    public String getCanonicalText() {
      // The text as written here; IntelliJ gives the resolved target's qualified name, so a
      // reference written List reads java.util.List there.
      return getText();
    }

    @Override
    public boolean isSoft() {
      return false;
    }
  }

  /** A string concatenation {@code a + b + c}, with its operands flattened. */
  static final class Polyadic extends JavaPsiElementBase implements PsiPolyadicExpression {
    private final BinaryExpr myBinary;

    Polyadic(PsiJavaFileImpl file, PsiElement parent, BinaryExpr binary) {
      super(file, parent, binary);
      myBinary = binary;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<Expression> operands = new ArrayList<>();
      flatten(myBinary, operands);
      List<PsiElement> children = new ArrayList<>();
      for (Expression operand : operands) children.add(create(myFile, this, operand));
      return children;
    }

    private static void flatten(Expression expression, List<Expression> operands) {
      if (expression instanceof BinaryExpr binary && binary.getOperator() == BinaryExpr.Operator.PLUS) {
        flatten(binary.getLeft(), operands);
        flatten(binary.getRight(), operands);
      }
      else {
        operands.add(expression instanceof EnclosedExpr enclosed ? enclosed.getInner() : expression);
      }
    }

    @Override
    public PsiExpression[] getOperands() {
      return Arrays.stream(getChildren()).filter(PsiExpression.class::isInstance).map(PsiExpression.class::cast).toArray(PsiExpression[]::new);
    }

    @Override
    public PsiType getType() {
      // Only a concatenation with a String operand gets a type; a numeric sum such as 1 + 2 gives
      // null here, while IntelliJ gives its promoted type, int.
      for (PsiExpression operand : getOperands()) {
        PsiType type = operand.getType();
        if (type != null && "java.lang.String".equals(type.getCanonicalText())) return type;
      }
      return null;
    }
  }

  /** Any other expression: its operands as children; the type of {@code this} and of a cast. */
  static final class Other extends JavaPsiStatements.CodeElement implements PsiExpression {
    Other(PsiJavaFileImpl file, PsiElement parent, Expression expression) {
      super(file, parent, expression);
    }

    @Override
    public PsiType getType() {
      // Only casts and this are typed here; every other expression kind gives null, while IntelliJ
      // computes types for them too.
      if (myNode instanceof CastExpr cast) return JavaPsiTypes.create(myFile, this, cast.getType());
      if (!(myNode instanceof ThisExpr)) return null;
      PsiClass containing = com.intellij.psi.util.PsiTreeUtil.getParentOfType(this, PsiClass.class);
      return containing == null ? null : JavaPsiTypes.named(myFile, containing, containing.getName());
    }
  }
}
