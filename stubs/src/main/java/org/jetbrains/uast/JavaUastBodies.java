// Stand-in for the host IDE's Java UAST of code: the views of a file, of code blocks, returns, calls (a call on a qualifier
// is a qualified expression whose selector is the call), names, lambdas, method references and types.
package org.jetbrains.uast;

import com.intellij.psi.PsiCall;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiExpressionStatement;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiLambdaExpression;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.PsiMethodReferenceExpression;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiReturnStatement;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.uast.visitor.UastVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class JavaUastBodies {
  private JavaUastBodies() {
  }

  private static List<UExpression> expressions(PsiElement[] elements) {
    List<UExpression> result = new ArrayList<>();
    for (PsiElement element : elements) {
      if (JavaUastConverter.convert(element) instanceof UExpression expression) result.add(expression);
    }
    return result;
  }

  private static UExpression expression(PsiElement psi) {
    return JavaUastConverter.convert(psi) instanceof UExpression expression ? expression : null;
  }

  static final class JavaUFile extends JavaUastConverter.JavaUElement implements UFile {
    JavaUFile(PsiJavaFile psi) {
      super(psi);
    }

    @Override
    public PsiJavaFile getSourcePsi() {
      return (PsiJavaFile)myPsi;
    }

    @Override
    public String getPackageName() {
      return getSourcePsi().getPackageName();
    }

    @Override
    public List<UClass> getClasses() {
      return Arrays.stream(getSourcePsi().getClasses()).map(psiClass -> JavaUastConverter.declaration(psiClass, UClass.class)).toList();
    }

    @Override
    public UElement getUastParent() {
      return null;
    }
  }

  static final class JavaUBlockExpression extends JavaUastConverter.JavaUElement implements UBlockExpression {
    JavaUBlockExpression(PsiElement psi) {
      super(psi);
    }

    /** The statements: an expression statement as its expression. */
    @Override
    public List<UExpression> getExpressions() {
      return expressions(Arrays.stream(((PsiCodeBlock)myPsi).getStatements())
                           .map(statement -> statement instanceof PsiExpressionStatement expression ? expression.getExpression() : statement)
                           .toArray(PsiElement[]::new));
    }
  }

  static final class JavaUReturnExpression extends JavaUastConverter.JavaUElement implements UReturnExpression {
    JavaUReturnExpression(PsiElement psi) {
      super(psi);
    }

    @Override
    public UExpression getReturnExpression() {
      return expression(((PsiReturnStatement)myPsi).getReturnValue());
    }
  }

  /** A method call or a new expression. */
  static final class JavaUCallExpression extends JavaUastConverter.JavaUElement implements UCallExpressionEx {
    JavaUCallExpression(PsiElement psi) {
      super(psi);
    }

    private PsiExpression qualifier() {
      return myPsi instanceof PsiMethodCallExpression call ? call.getMethodExpression().getQualifierExpression() : null;
    }

    @Override
    public String getMethodName() {
      return myPsi instanceof PsiMethodCallExpression call ? call.getMethodExpression().getReferenceName() : null;
    }

    @Override
    public UExpression getReceiver() {
      return expression(qualifier());
    }

    @Override
    public PsiType getReceiverType() {
      PsiExpression qualifier = qualifier();
      return qualifier == null ? null : qualifier.getType();
    }

    @Override
    public List<UExpression> getValueArguments() {
      return expressions(((PsiCall)myPsi).getArgumentList().getExpressions());
    }

    @Override
    public int getValueArgumentCount() {
      return ((PsiCall)myPsi).getArgumentList().getExpressions().length;
    }

    @Override
    public PsiType getReturnType() {
      return getExpressionType();
    }

    @Override
    public PsiMethod resolve() {
      return ((PsiCall)myPsi).resolveMethod();
    }

    /** A call on a qualifier is the selector of the qualified expression. */
    @Override
    public UElement getUastParent() {
      return qualifier() != null ? new JavaUQualifiedExpression(myPsi) : super.getUastParent();
    }

    /** The call, then its arguments (the receiver belongs to the qualified expression). */
    @Override
    public void accept(UastVisitor visitor) {
      if (!JavaUastConverter.visit(this, visitor)) {
        for (UExpression argument : getValueArguments()) argument.accept(visitor);
      }
      visitor.afterVisitElement(this);
    }
  }

  /** {@code receiver.selector}: a qualified name, or a call on a qualifier (whose selector is the call). */
  static final class JavaUQualifiedExpression extends JavaUastConverter.JavaUElement implements UQualifiedReferenceExpression {
    JavaUQualifiedExpression(PsiElement psi) {
      super(psi);
    }

    private PsiExpression receiverPsi() {
      return myPsi instanceof PsiMethodCallExpression call ? call.getMethodExpression().getQualifierExpression()
                                                           : ((PsiReferenceExpression)myPsi).getQualifierExpression();
    }

    @Override
    public UExpression getReceiver() {
      return expression(receiverPsi());
    }

    @Override
    public UExpression getSelector() {
      return myPsi instanceof PsiMethodCallExpression ? new JavaUCallExpression(myPsi) : new JavaUSimpleNameReference(myPsi, this);
    }

    @Override
    public PsiElement resolve() {
      return myPsi instanceof PsiCall call ? call.resolveMethod() : ((PsiReference)myPsi).resolve();
    }

    /** The parent view of a PSI element below this one: this for what is in the receiver, else the selector. */
    UElement viewAbove(PsiElement psi) {
      return PsiTreeUtil.isAncestor(receiverPsi(), psi, false) ? this : getSelector();
    }

    @Override
    public void accept(UastVisitor visitor) {
      if (!JavaUastConverter.visit(this, visitor)) {
        UExpression receiver = getReceiver();
        if (receiver != null) receiver.accept(visitor);
        getSelector().accept(visitor);
      }
      visitor.afterVisitElement(this);
    }
  }

  /** A plain name: of a variable or class in code, of a type, or the selector of a qualified name. */
  static final class JavaUSimpleNameReference extends JavaUastConverter.JavaUElement implements USimpleNameReferenceExpression {
    private final JavaUQualifiedExpression myQualified;

    JavaUSimpleNameReference(PsiElement psi, JavaUQualifiedExpression qualified) {
      super(psi);
      myQualified = qualified;
    }

    @Override
    public String getIdentifier() {
      return ((PsiJavaCodeReferenceElement)myPsi).getReferenceName();
    }

    @Override
    public PsiElement resolve() {
      return ((PsiReference)myPsi).resolve();
    }

    @Override
    public UElement getUastParent() {
      return myQualified != null ? myQualified : super.getUastParent();
    }

    /** A selector has nothing below it; its qualified expression's receiver is visited there. */
    @Override
    public void accept(UastVisitor visitor) {
      if (myQualified == null) {
        super.accept(visitor);
        return;
      }
      JavaUastConverter.visit(this, visitor);
      visitor.afterVisitElement(this);
    }
  }

  static final class JavaULambdaExpression extends JavaUastConverter.JavaUElement implements ULambdaExpression {
    JavaULambdaExpression(PsiElement psi) {
      super(psi);
    }

    /**
     * An expression-bodied lambda gives its bare expression here, whereas the real Java UAST wraps
     * such a body in an implicit block that holds an implicit return.
     */
    @Override
    public UExpression getBody() {
      return expression(((PsiLambdaExpression)myPsi).getBody());
    }
  }

  static final class JavaUCallableReference extends JavaUastConverter.JavaUElement implements UCallableReferenceExpression {
    JavaUCallableReference(PsiElement psi) {
      super(psi);
    }

    @Override
    public UExpression getQualifierExpression() {
      return expression(((PsiMethodReferenceExpression)myPsi).getQualifierExpression());
    }

    @Override
    public String getCallableName() {
      return ((PsiMethodReferenceExpression)myPsi).getReferenceName();
    }

    @Override
    public PsiElement resolve() {
      return ((PsiMethodReferenceExpression)myPsi).resolve();
    }
  }

  static final class JavaUTypeReference extends JavaUastConverter.JavaUElement implements UTypeReferenceExpression {
    JavaUTypeReference(PsiElement psi) {
      super(psi);
    }

    @Override
    public PsiType getType() {
      return ((PsiTypeElement)myPsi).getType();
    }
  }
}
