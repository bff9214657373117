// Stand-in for the host IDE's expression PSI: the values written in a parsed Java file (literals, array
// initializers, class literals, names of constants, concatenations, nested annotations).
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.BooleanLiteralExpr;
import com.github.javaparser.ast.expr.CharLiteralExpr;
import com.github.javaparser.ast.expr.ClassExpr;
import com.github.javaparser.ast.expr.DoubleLiteralExpr;
import com.github.javaparser.ast.expr.EnclosedExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.IntegerLiteralExpr;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.LongLiteralExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.NullLiteralExpr;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.expr.TextBlockLiteralExpr;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiPolyadicExpression;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.impl.source.tree.java.PsiLiteralExpressionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class JavaPsiExpressions {
  private JavaPsiExpressions() {
  }

  static PsiAnnotationMemberValue create(PsiJavaFileImpl file, PsiElement parent, Expression expression) {
    if (expression instanceof EnclosedExpr enclosed) return create(file, parent, enclosed.getInner());
    if (expression instanceof AnnotationExpr annotation) return new PsiAnnotationImpl(file, parent, annotation);
    if (expression instanceof LiteralExpr literal) return new Literal(file, parent, literal);
    if (expression instanceof ArrayInitializerExpr array) return new ArrayInitializer(file, parent, array);
    if (expression instanceof ClassExpr classExpr) return new ClassObjectAccess(file, parent, classExpr);
    if (expression instanceof NameExpr || expression instanceof FieldAccessExpr) return new ReferenceExpression(file, parent, expression);
    if (expression instanceof BinaryExpr binary && binary.getOperator() == BinaryExpr.Operator.PLUS) return new Polyadic(file, parent, binary);
    return new Other(file, parent, expression);
  }

  /** A literal; a string literal is also a host for injected languages and references. */
  static final class Literal extends PsiLiteralExpressionImpl {
    private final LiteralExpr myLiteral;

    Literal(PsiJavaFileImpl file, PsiElement parent, LiteralExpr literal) {
      super(file, parent, literal);
      myLiteral = literal;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      return List.of();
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
      return JavaPsiTypes.named(myFile, this, "Class");
    }
  }

  /** A name, or a qualified name, that refers to a field (such as a constant or an enum constant). */
  static final class ReferenceExpression extends JavaPsiElementBase implements PsiReferenceExpression {
    private final Expression myExpression;

    ReferenceExpression(PsiJavaFileImpl file, PsiElement parent, Expression expression) {
      super(file, parent, expression);
      myExpression = expression;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      return List.of();
    }

    @Override
    public String getReferenceName() {
      return myExpression instanceof FieldAccessExpr access ? access.getNameAsString() : ((NameExpr)myExpression).getNameAsString();
    }

    @Override
    public PsiElement getElement() {
      return this;
    }

    @Override
    public TextRange getRangeInElement() {
      int length = getTextRange().getLength();
      return new TextRange(length - getReferenceName().length(), length);
    }

    /** The field: of the class the qualifier names, else of the enclosing classes. */
    @Override
    public PsiElement resolve() {
      String name = getReferenceName();
      if (myExpression instanceof FieldAccessExpr access) {
        PsiClass qualifier = myFile.resolveTypeName(access.getScope().toString(), this).psiClass();
        return qualifier == null ? null : qualifier.findFieldByName(name, true);
      }
      for (PsiElement element = getParent(); element != null; element = element.getParent()) {
        if (element instanceof PsiClass aClass) {
          PsiField field = aClass.findFieldByName(name, true);
          if (field != null) return field;
        }
      }
      return null;
    }

    @Override
    public String getCanonicalText() {
      return getText();
    }

    @Override
    public boolean isSoft() {
      return false;
    }

    @Override
    public PsiType getType() {
      return resolve() instanceof PsiField field ? field.getType() : null;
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
      for (PsiExpression operand : getOperands()) {
        PsiType type = operand.getType();
        if (type != null && "java.lang.String".equals(type.getCanonicalText())) return type;
      }
      return null;
    }
  }

  /** Any other expression: kept for its text only. */
  static final class Other extends JavaPsiElementBase implements PsiExpression {
    Other(PsiJavaFileImpl file, PsiElement parent, Expression expression) {
      super(file, parent, expression);
    }

    @Override
    protected List<PsiElement> computeChildren() {
      return List.of();
    }

    @Override
    public PsiType getType() {
      return null;
    }
  }
}
