// Stand-in for the host IDE's statement PSI: the code blocks of a parsed Java file (method and lambda bodies), their
// statements and local variables, and which variable a name in them means.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.stmt.ReturnStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.type.Type;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiDeclarationStatement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiExpressionStatement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLocalVariable;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReturnStatement;
import com.intellij.psi.PsiStatement;
import com.intellij.psi.PsiVariable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class JavaPsiStatements {
  private JavaPsiStatements() {
  }

  static PsiElement statement(PsiJavaFileImpl file, PsiElement parent, Statement statement) {
    if (statement instanceof BlockStmt block) return new CodeBlock(file, parent, block);
    if (statement instanceof ReturnStmt returnStmt) return new ReturnStatement(file, parent, returnStmt);
    if (statement instanceof ExpressionStmt expression) {
      if (expression.getExpression() instanceof VariableDeclarationExpr declaration) return new DeclarationStatement(file, parent, expression, declaration);
      return new ExpressionStatement(file, parent, expression);
    }
    // Every statement kind not handled above (if, for, while, try, switch and the rest) becomes
    // one generic PsiStatement here. None of them answers as a PsiIfStatement, PsiForStatement,
    // PsiTryStatement and so on, as the IDE's statements do, and their parts show only as
    // children.
    return new OtherStatement(file, parent, statement);
  }

  /** The PSI of the statements, expressions, parameters and types directly below a node, in source order. */
  static List<PsiElement> children(PsiJavaFileImpl file, PsiElement parent, Node node) {
    List<PsiElement> children = new ArrayList<>();
    for (Node child : node.getChildNodes()) add(file, parent, child, children);
    return children;
  }

  private static void add(PsiJavaFileImpl file, PsiElement parent, Node node, List<PsiElement> children) {
    if (node instanceof Statement statement) children.add(statement(file, parent, statement));
    else if (node instanceof VariableDeclarationExpr declaration) children.add(new DeclarationStatement(file, parent, declaration, declaration));
    else if (node instanceof Expression expression) children.add(JavaPsiExpressions.create(file, parent, expression));
    else if (node instanceof Parameter parameter) children.add(new PsiParameterImpl(file, parent, parameter));
    else if (node instanceof Type type) {
      if (type.getRange().isPresent()) children.add(new PsiTypeElementImpl(file, parent, type));
    }
    else if (!(node instanceof SimpleName) && !(node instanceof BodyDeclaration<?>)) {
      for (Node child : node.getChildNodes()) add(file, parent, child, children);
    }
  }

  /**
   * The variable that a plain name means at the place: a local variable or parameter declared before it in an
   * enclosing block, lambda or method, else a field of an enclosing class (or of its supers).
   */
  static PsiVariable findVariable(PsiElement place, String name) {
    for (PsiElement child = place, parent = place.getParent(); parent != null && !(parent instanceof PsiFile);
         child = parent, parent = parent.getParent()) {
      if (parent instanceof PsiClass aClass) {
        PsiField field = aClass.findFieldByName(name, true);
        if (field != null) return field;
        continue;
      }
      PsiElement[] siblings = parent.getChildren();
      for (int i = Arrays.asList(siblings).indexOf(child) - 1; i >= 0; i--) {
        for (PsiElement declared : declared(siblings[i])) {
          if (declared instanceof PsiVariable variable && name.equals(variable.getName())) return variable;
        }
      }
    }
    return null;
  }

  private static PsiElement[] declared(PsiElement element) {
    if (element instanceof PsiDeclarationStatement declaration) return declaration.getDeclaredElements();
    if (element instanceof PsiParameterList parameters) return parameters.getParameters();
    return element instanceof PsiVariable ? new PsiElement[]{element} : PsiElement.EMPTY_ARRAY;
  }

  /** The base of the statement PSI: no references of its own. */
  abstract static class CodeElement extends JavaPsiElementBase {
    CodeElement(PsiJavaFileImpl file, PsiElement parent, Node node) {
      super(file, parent, node);
    }

    @Override
    protected List<PsiElement> computeChildren() {
      return children(myFile, this, myNode);
    }

    @Override
    public PsiReference[] getReferences() {
      return PsiReference.EMPTY_ARRAY;
    }
  }

  static final class CodeBlock extends CodeElement implements PsiCodeBlock {
    CodeBlock(PsiJavaFileImpl file, PsiElement parent, BlockStmt block) {
      super(file, parent, block);
    }

    @Override
    public PsiStatement[] getStatements() {
      return Arrays.stream(getChildren()).filter(PsiStatement.class::isInstance).toArray(PsiStatement[]::new);
    }
  }

  static final class ReturnStatement extends CodeElement implements PsiReturnStatement {
    ReturnStatement(PsiJavaFileImpl file, PsiElement parent, ReturnStmt statement) {
      super(file, parent, statement);
    }

    @Override
    public PsiExpression getReturnValue() {
      PsiElement[] children = getChildren();
      return children.length == 0 ? null : (PsiExpression)children[0];
    }
  }

  static final class ExpressionStatement extends CodeElement implements PsiExpressionStatement {
    ExpressionStatement(PsiJavaFileImpl file, PsiElement parent, ExpressionStmt statement) {
      super(file, parent, statement);
    }

    @Override
    public PsiExpression getExpression() {
      return (PsiExpression)getChildren()[0];
    }
  }

  /** Local variables declared as a statement, or in the head of a for or try statement. */
  static final class DeclarationStatement extends CodeElement implements PsiDeclarationStatement {
    private final VariableDeclarationExpr myDeclaration;

    /**
     * The variable of an enhanced for and the resources of a try also come here as a
     * DeclarationStatement of LocalVariables. The IDE instead gives a foreach a PsiParameter and a
     * try a PsiResourceList of PsiResourceVariables.
     */
    DeclarationStatement(PsiJavaFileImpl file, PsiElement parent, Node node, VariableDeclarationExpr declaration) {
      super(file, parent, node);
      myDeclaration = declaration;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<PsiElement> variables = new ArrayList<>();
      for (VariableDeclarator variable : myDeclaration.getVariables()) variables.add(new LocalVariable(myFile, this, myDeclaration, variable));
      return variables;
    }

    @Override
    public PsiElement[] getDeclaredElements() {
      return getChildren();
    }
  }

  /** Any other statement (if, for, try ...): its blocks, expressions and declarations as children. */
  static final class OtherStatement extends CodeElement implements PsiStatement {
    OtherStatement(PsiJavaFileImpl file, PsiElement parent, Statement statement) {
      super(file, parent, statement);
    }
  }

  static final class LocalVariable extends JavaPsiVariable implements PsiLocalVariable {
    private final boolean myVarType;

    LocalVariable(PsiJavaFileImpl file, PsiElement parent, VariableDeclarationExpr declaration, VariableDeclarator variable) {
      super(file, parent, variable, declaration, variable.getName(), variable.getType(), variable.getInitializer().orElse(null));
      myVarType = variable.getType().isVarType();
    }

    /** The written type; for {@code var}, the type of the initializer. */
    @Override
    public com.intellij.psi.PsiType getType() {
      PsiExpression initializer = getInitializer();
      return myVarType && initializer != null ? initializer.getType() : super.getType();
    }
  }
}
