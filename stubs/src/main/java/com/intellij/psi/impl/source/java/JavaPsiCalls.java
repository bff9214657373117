// Stand-in for the host IDE's call PSI: method calls and new expressions of a parsed Java file with their arguments
// and the method each resolves to among the loaded classes, lambdas and method references.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.LambdaExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.MethodReferenceExpr;
import com.github.javaparser.ast.expr.ObjectCreationExpr;
import com.github.javaparser.ast.expr.TypeExpr;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiCall;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiExpressionList;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiLambdaExpression;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.PsiMethodReferenceExpression;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiNewExpression;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.PsiWildcardType;
import com.intellij.psi.util.InheritanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class JavaPsiCalls {
  private JavaPsiCalls() {
  }

  /**
   * Of the methods of a name, the one the arguments fit: the right count (or enough for varargs), then the most
   * arguments whose known type fits the parameter's (lambdas and method references, typed by the method, aside); the
   * first (nearest) among equals.
   */
  static PsiMethod choose(PsiMethod[] candidates, PsiExpression[] arguments) {
    PsiMethod best = null;
    int bestScore = -1;
    for (PsiMethod candidate : candidates) {
      PsiParameter[] parameters = candidate.getParameterList().getParameters();
      boolean varArgs = parameters.length > 0 && parameters[parameters.length - 1] instanceof PsiParameterImpl last && last.isVarArgs();
      if (parameters.length != arguments.length && !(varArgs && arguments.length >= parameters.length - 1)) continue;
      int score = 0;
      for (int i = 0; i < Math.min(parameters.length, arguments.length); i++) {
        if (arguments[i] instanceof PsiLambdaExpression || arguments[i] instanceof PsiMethodReferenceExpression) continue;
        if (fits(parameters[i].getType(), arguments[i].getType())) score++;
      }
      if (score > bestScore) {
        best = candidate;
        bestScore = score;
      }
    }
    return best;
  }

  private static boolean fits(PsiType parameter, PsiType argument) {
    if (parameter == null || argument == null) return false;
    PsiClass parameterClass = JavaPsiTypes.classOf(parameter);
    PsiClass argumentClass = JavaPsiTypes.classOf(argument);
    if (parameterClass != null && argumentClass != null) return InheritanceUtil.isInheritorOrSelf(argumentClass, parameterClass, true);
    return parameter.getCanonicalText().equals(argument.getCanonicalText());
  }

  /** The base of method calls and new expressions: the argument list and the resolved method, found once. */
  abstract static class Call extends JavaPsiStatements.CodeElement implements PsiCall, PsiExpression {
    private PsiMethod myMethod;
    private boolean myResolved;

    Call(PsiJavaFileImpl file, PsiElement parent, Node node) {
      super(file, parent, node);
    }

    @Override
    public PsiExpressionList getArgumentList() {
      return (PsiExpressionList)getChildren()[getChildren().length - 1];
    }

    @Override
    public synchronized PsiMethod resolveMethod() {
      if (!myResolved) {
        myMethod = computeMethod(getArgumentList().getExpressions());
        myResolved = true;
      }
      return myMethod;
    }

    protected abstract PsiMethod computeMethod(PsiExpression[] arguments);

    /** The type of the site the method is called on; null when it is not a class type. */
    protected abstract PsiType siteType();

    /** The type of the parameter that takes the argument, as seen from the call's site. */
    PsiType parameterType(PsiExpression argument) {
      PsiMethod method = resolveMethod();
      int index = Arrays.asList(getArgumentList().getExpressions()).indexOf(argument);
      if (method == null || index < 0) return null;
      PsiParameter[] parameters = method.getParameterList().getParameters();
      if (parameters.length == 0) return null;
      PsiType type = parameters[Math.min(index, parameters.length - 1)].getType();
      return JavaPsiTypes.asMemberOf(type, siteType(), method.getContainingClass());
    }
  }

  static final class MethodCall extends Call implements PsiMethodCallExpression {
    private final MethodCallExpr myCall;

    MethodCall(PsiJavaFileImpl file, PsiElement parent, MethodCallExpr call) {
      super(file, parent, call);
      myCall = call;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      return List.of(new JavaPsiExpressions.ReferenceExpression(myFile, this, myCall, myCall.getScope().orElse(null), myCall.getName()),
                     new ExpressionList(myFile, this, myCall.getName(), myCall.getArguments()));
    }

    @Override
    public PsiReferenceExpression getMethodExpression() {
      return (PsiReferenceExpression)getChildren()[0];
    }

    /**
     * On a qualifier: the methods of the class it names or is typed with; without one: the methods of the enclosing
     * classes, then the statically imported ones.
     */
    @Override
    protected PsiMethod computeMethod(PsiExpression[] arguments) {
      String name = myCall.getNameAsString();
      PsiExpression qualifier = getMethodExpression().getQualifierExpression();
      if (qualifier != null) {
        PsiClass target = JavaPsiExpressions.classOfQualifier(qualifier);
        return target == null ? null : choose(target.findMethodsByName(name, true), arguments);
      }
      for (PsiElement element = getParent(); element != null && !(element instanceof PsiFile); element = element.getParent()) {
        PsiMethod method = element instanceof PsiClass aClass ? choose(aClass.findMethodsByName(name, true), arguments) : null;
        if (method != null) return method;
      }
      for (PsiClass imported : myFile.staticImportClasses(name)) {
        PsiMethod method = choose(imported.findMethodsByName(name, true), arguments);
        if (method != null) return method;
      }
      return null;
    }

    @Override
    protected PsiType siteType() {
      PsiExpression qualifier = getMethodExpression().getQualifierExpression();
      return qualifier == null ? null : qualifier.getType();
    }

    /** The called method's return type, its class's type parameters replaced by what the qualifier's type gives them. */
    @Override
    public PsiType getType() {
      PsiMethod method = resolveMethod();
      return method == null ? null : JavaPsiTypes.asMemberOf(method.getReturnType(), siteType(), method.getContainingClass());
    }
  }

  static final class NewExpression extends Call implements PsiNewExpression {
    private final ObjectCreationExpr myCreation;

    NewExpression(PsiJavaFileImpl file, PsiElement parent, ObjectCreationExpr creation) {
      super(file, parent, creation);
      myCreation = creation;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      ClassOrInterfaceType type = myCreation.getType();
      return List.of(new JavaPsiTypes.CodeReference(myFile, this, type, type.getName(), type.getNameWithScope(), type),
                     new ExpressionList(myFile, this, type, myCreation.getArguments()));
    }

    @Override
    public PsiJavaCodeReferenceElement getClassReference() {
      return (PsiJavaCodeReferenceElement)getChildren()[0];
    }

    /** The constructor of the created class that the arguments fit; null for the default constructor. */
    @Override
    protected PsiMethod computeMethod(PsiExpression[] arguments) {
      PsiClass created = (PsiClass)getClassReference().resolve();
      return created == null ? null : choose(created.getConstructors(), arguments);
    }

    @Override
    protected PsiType siteType() {
      return getType();
    }

    @Override
    public PsiType getType() {
      return JavaPsiTypes.create(myFile, this, myCreation.getType());
    }
  }

  /** The parenthesized arguments of a call, from the parenthesis after the anchor (the method's name, the created type). */
  static final class ExpressionList extends JavaPsiStatements.CodeElement implements PsiExpressionList {
    private final Node myAnchor;
    private final NodeList<Expression> myArguments;

    ExpressionList(PsiJavaFileImpl file, PsiElement parent, Node anchor, NodeList<Expression> arguments) {
      super(file, parent, null);
      myAnchor = anchor;
      myArguments = arguments;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<PsiElement> arguments = new ArrayList<>();
      for (Expression argument : myArguments) arguments.add(JavaPsiExpressions.create(myFile, this, argument));
      return arguments;
    }

    @Override
    public TextRange getTextRange() {
      String text = myFile.getTextOf();
      int open = text.indexOf('(', myFile.rangeOf(myAnchor).getEndOffset());
      int close = text.indexOf(')', myArguments.isEmpty() ? open : myFile.rangeOf(myArguments.getLast().get()).getEndOffset());
      return new TextRange(open, close + 1);
    }

    @Override
    public PsiExpression[] getExpressions() {
      return Arrays.stream(getChildren()).map(PsiExpression.class::cast).toArray(PsiExpression[]::new);
    }
  }

  /**
   * The functional interface type that a lambda or method reference implements: what the parameter it is passed to,
   * or the variable it initializes, is typed with.
   */
  static PsiType functionalType(PsiExpression expression) {
    PsiElement parent = expression.getParent();
    if (parent instanceof ExpressionList && parent.getParent() instanceof Call call) return call.parameterType(expression);
    return parent instanceof PsiVariable variable ? variable.getType() : null;
  }

  static final class Lambda extends JavaPsiStatements.CodeElement implements PsiLambdaExpression {
    private final LambdaExpr myLambda;

    Lambda(PsiJavaFileImpl file, PsiElement parent, LambdaExpr lambda) {
      super(file, parent, lambda);
      myLambda = lambda;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<PsiElement> children = new ArrayList<>();
      for (Parameter parameter : myLambda.getParameters()) children.add(new PsiParameterImpl(myFile, this, parameter));
      if (myLambda.getBody() instanceof BlockStmt block) children.add(new JavaPsiStatements.CodeBlock(myFile, this, block));
      if (myLambda.getBody() instanceof ExpressionStmt body) children.add(JavaPsiExpressions.create(myFile, this, body.getExpression()));
      return children;
    }

    @Override
    public PsiParameter[] getParameters() {
      return Arrays.stream(getChildren()).filter(PsiParameter.class::isInstance).toArray(PsiParameter[]::new);
    }

    @Override
    public PsiElement getBody() {
      return getChildren()[getChildren().length - 1];
    }

    @Override
    public PsiType getType() {
      return functionalType(this);
    }

    /** The type of the parameter at the index: of the interface method that the lambda implements. */
    PsiType parameterType(int index) {
      PsiType functional = getType();
      PsiClass functionalClass = JavaPsiTypes.classOf(functional);
      if (functionalClass == null || index < 0) return null;
      for (PsiMethod method : functionalClass.getAllMethods()) {
        PsiParameter[] parameters = method.getParameterList().getParameters();
        if (method.hasModifierProperty(PsiModifier.ABSTRACT) && index < parameters.length) {
          // of a wildcard argument (Consumer<? super T>) the parameter takes the bound
          PsiType type = JavaPsiTypes.asMemberOf(parameters[index].getType(), functional, method.getContainingClass());
          return type instanceof PsiWildcardType wildcard && wildcard.getBound() != null ? wildcard.getBound() : type;
        }
      }
      return null;
    }
  }

  /** {@code qualifier::name}: refers to the method of the name in the class the qualifier names or is typed with. */
  static final class MethodReference extends JavaPsiExpressions.CodeReferenceBase implements PsiMethodReferenceExpression {
    private final MethodReferenceExpr myReference;

    MethodReference(PsiJavaFileImpl file, PsiElement parent, MethodReferenceExpr reference) {
      super(file, parent, reference, null);
      myReference = reference;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      if (myReference.getScope() instanceof TypeExpr type && type.getType() instanceof ClassOrInterfaceType name) {
        return List.of(new JavaPsiExpressions.ReferenceExpression(myFile, this, name, name.getScope().orElse(null), name.getName()));
      }
      return List.of(JavaPsiExpressions.create(myFile, this, myReference.getScope()));
    }

    @Override
    public PsiExpression getQualifierExpression() {
      return getChildren()[0] instanceof PsiExpression qualifier ? qualifier : null;
    }

    @Override
    public String getReferenceName() {
      return myReference.getIdentifier();
    }

    @Override
    public PsiElement resolve() {
      PsiExpression qualifier = getQualifierExpression();
      PsiClass target = qualifier == null ? null : JavaPsiExpressions.classOfQualifier(qualifier);
      if (target == null) return null;
      PsiMethod[] methods = "new".equals(getReferenceName()) ? target.getConstructors() : target.findMethodsByName(getReferenceName(), true);
      return methods.length == 0 ? null : methods[0];
    }

    @Override
    public PsiType getType() {
      return functionalType(this);
    }
  }
}
