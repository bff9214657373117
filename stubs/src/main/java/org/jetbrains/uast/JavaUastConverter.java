// Stand-in for the host IDE's Java UAST plug-in: turns Java PSI into UAST elements (declarations are proxies that add the U-members to the PSI, expressions small adapters; the views of code in JavaUastBodies).
package org.jetbrains.uast;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiExpressionStatement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiLambdaExpression;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiMethodCallExpression;
import com.intellij.psi.PsiMethodReferenceExpression;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiNameValuePair;
import com.intellij.psi.PsiNewExpression;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiPolyadicExpression;
import com.intellij.psi.PsiReferenceExpression;
import com.intellij.psi.PsiReturnStatement;
import com.intellij.psi.PsiStatement;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.PsiVariable;
import org.jetbrains.uast.expressions.UInjectionHost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Objects;

final class JavaUastConverter {
  private JavaUastConverter() {
  }

  /** The natural UAST element of a Java PSI element, or null when UAST has no view of it. */
  static UElement convert(PsiElement psi) {
    if (psi == null) return null;
    if (psi instanceof UElement uElement) return uElement;
    if (psi instanceof PsiJavaFile file) return new JavaUastBodies.JavaUFile(file);
    if (psi instanceof PsiClass psiClass) return declaration(psiClass, UClass.class);
    if (psi instanceof PsiMethod psiMethod) return declaration(psiMethod, UMethod.class);
    if (psi instanceof PsiField psiField) return declaration(psiField, UField.class);
    if (psi instanceof PsiParameter psiParameter) return declaration(psiParameter, UParameter.class);
    if (psi instanceof PsiVariable psiVariable) return declaration(psiVariable, UVariable.class);
    if (psi instanceof PsiAnnotation annotation) return new JavaUAnnotation(annotation);
    if (psi instanceof PsiNameValuePair pair) return new JavaUNamedExpression(pair);
    if (psi instanceof PsiIdentifier) return new UIdentifier(psi, parentOf(psi));
    if (psi instanceof PsiTypeElement) return new JavaUastBodies.JavaUTypeReference(psi);
    if (psi instanceof PsiCodeBlock) return new JavaUastBodies.JavaUBlockExpression(psi);
    if (psi instanceof PsiReturnStatement) return new JavaUastBodies.JavaUReturnExpression(psi);
    // An expression statement has no view of its own here, so the walk in acceptBelow goes on to
    // its expression, whereas the real Java UAST converts the statement to the view of its
    // expression.
    if (psi instanceof PsiExpressionStatement) return null;
    // Every statement other than a return, such as an if or a loop, becomes a plain UExpression
    // here, unlike the real Java UAST, which gives each kind its own view, such as UIfExpression
    // or UForExpression.
    if (psi instanceof PsiStatement) return new JavaUExpression(psi);
    if (psi instanceof PsiLiteralExpression) {
      return psi instanceof PsiLanguageInjectionHost host ? new JavaULiteralExpression(host) : new JavaUExpression(psi);
    }
    if (psi instanceof PsiPolyadicExpression) return new JavaUPolyadicExpression(psi);
    if (psi instanceof PsiMethodCallExpression call) {
      return call.getMethodExpression().getQualifierExpression() != null ? new JavaUastBodies.JavaUQualifiedExpression(psi)
                                                                        : new JavaUastBodies.JavaUCallExpression(psi);
    }
    if (psi instanceof PsiNewExpression) return new JavaUastBodies.JavaUCallExpression(psi);
    if (psi instanceof PsiLambdaExpression) return new JavaUastBodies.JavaULambdaExpression(psi);
    if (psi instanceof PsiMethodReferenceExpression) return new JavaUastBodies.JavaUCallableReference(psi);
    if (psi instanceof PsiReferenceExpression reference) {
      if (psi.getParent() instanceof PsiMethodCallExpression call && call.getMethodExpression() == psi) return null;
      return reference.getQualifierExpression() != null ? new JavaUastBodies.JavaUQualifiedExpression(psi)
                                                        : new JavaUastBodies.JavaUSimpleNameReference(psi, null);
    }
    if (psi instanceof PsiJavaCodeReferenceElement) return new JavaUastBodies.JavaUSimpleNameReference(psi, null);
    if (psi instanceof PsiExpression) return new JavaUExpression(psi);
    return null;
  }

  /** The UAST view of the element of the kind: its natural view, or for a qualified call the call itself. */
  static UElement convert(PsiElement psi, Class<?> kind) {
    UElement uElement = convert(psi);
    if (uElement == null || kind == null || kind.isInstance(uElement)) return uElement;
    if (uElement instanceof JavaUastBodies.JavaUQualifiedExpression qualified && psi instanceof PsiMethodCallExpression &&
        kind.isInstance(qualified.getSelector())) {
      return qualified.getSelector();
    }
    return null;
  }

  /**
   * The nearest PSI ancestor that has a UAST view (PSI nodes without one, such as modifier lists, are skipped); below
   * a qualified expression, what is not in its receiver belongs to its selector.
   */
  static UElement parentOf(PsiElement psi) {
    if (psi == null || psi instanceof PsiFile) return null;
    for (PsiElement parent = psi.getParent(); parent != null && !(parent instanceof PsiFile); parent = parent.getParent()) {
      UElement uElement = convert(parent);
      if (uElement instanceof JavaUastBodies.JavaUQualifiedExpression qualified) return qualified.viewAbove(psi);
      if (uElement != null) return uElement;
    }
    return null;
  }

  /** Lets the visitor visit the element by its kind; true when it asks to skip the element's children. */
  static boolean visit(UElement element, org.jetbrains.uast.visitor.UastVisitor visitor) {
    // Only calls and callable references get their own visit method in this stub; every other
    // expression goes to visitExpression and every other element to visitElement, whereas the real
    // UAST calls the method of each kind, such as visitQualifiedReferenceExpression or visitClass.
    return element instanceof UCallExpression call ? visitor.visitCallExpression(call)
      : element instanceof UCallableReferenceExpression reference ? visitor.visitCallableReferenceExpression(reference)
      : element instanceof UExpression expression ? visitor.visitExpression(expression)
      : visitor.visitElement(element);
  }

  static <U extends UDeclaration> U declaration(PsiModifierListOwner psi, Class<U> kind) {
    return kind.cast(Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[]{kind}, new JavaUDeclaration(psi, kind)));
  }

  static UAnnotation findAnnotation(PsiModifierListOwner owner, String fqName) {
    PsiModifierList modifierList = owner.getModifierList();
    PsiAnnotation annotation = modifierList == null ? null : modifierList.findAnnotation(fqName);
    return annotation == null ? null : new JavaUAnnotation(annotation);
  }

  /** A class, method or variable: U-members answered here, every PSI member passed to the wrapped PSI element. */
  private static final class JavaUDeclaration implements InvocationHandler {
    private final PsiModifierListOwner myPsi;
    private final Class<? extends UDeclaration> myKind;

    JavaUDeclaration(PsiModifierListOwner psi, Class<? extends UDeclaration> kind) {
      myPsi = psi;
      myKind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      int argCount = args == null ? 0 : args.length;
      switch (method.getName() + "/" + argCount) {
        case "equals/1":
          return args[0] != null && Proxy.isProxyClass(args[0].getClass()) &&
                 Proxy.getInvocationHandler(args[0]) instanceof JavaUDeclaration other &&
                 other.myKind == myKind && other.myPsi.equals(myPsi);
        case "hashCode/0":
          return myPsi.hashCode();
        case "toString/0":
          return myKind.getSimpleName() + "(" + myPsi + ")";
        case "getSourcePsi/0":
        case "getJavaPsi/0":
          return myPsi;
        case "getUastParent/0":
          return parentOf(myPsi);
        case "getUastAnchor/0":
          return new UIdentifier(nameIdentifier(), (UElement)proxy);
        case "findAnnotation/1":
          if (method.getParameterTypes()[0] == String.class && UAnnotation.class.isAssignableFrom(method.getReturnType())) {
            return findAnnotation(myPsi, (String)args[0]);
          }
          break;
        case "getMethods/0":
          if (myKind == UClass.class) {
            return Arrays.stream(((PsiClass)myPsi).getMethods()).map(m -> declaration(m, UMethod.class)).toArray(UMethod[]::new);
          }
          break;
        default:
          break;
      }
      // A U-member that is answered neither by the switch, nor by a default method, nor by the
      // wrapped PSI element throws here, whereas the real UAST declarations implement every member
      // of their interfaces.
      if (!method.getDeclaringClass().isInstance(myPsi)) {
        if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
        throw new UnsupportedOperationException("UAST stand-in has no " + method);
      }
      try {
        return method.invoke(myPsi, args);
      }
      catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }

    private PsiElement nameIdentifier() {
      if (myPsi instanceof PsiClass psiClass) return psiClass.getNameIdentifier();
      if (myPsi instanceof PsiMethod psiMethod) return psiMethod.getNameIdentifier();
      if (myPsi instanceof PsiVariable psiVariable) return psiVariable.getNameIdentifier();
      return null;
    }
  }

  /** An element that is its own source and Java PSI; equal to another view of the same PSI of the same kind. */
  abstract static class JavaUElement implements UElement {
    final PsiElement myPsi;

    JavaUElement(PsiElement psi) {
      myPsi = psi;
    }

    @Override
    public PsiElement getSourcePsi() {
      return myPsi;
    }

    @Override
    public PsiElement getJavaPsi() {
      return myPsi;
    }

    @Override
    public UElement getUastParent() {
      return parentOf(myPsi);
    }

    /** For the views that are expressions: the type of the PSI expression. */
    public com.intellij.psi.PsiType getExpressionType() {
      return myPsi instanceof PsiExpression expression ? expression.getType() : null;
    }

    @Override
    public boolean equals(Object o) {
      return o != null && o.getClass() == getClass() && ((JavaUElement)o).myPsi.equals(myPsi);
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(myPsi);
    }

    @Override
    public String toString() {
      return getClass().getSimpleName() + "(" + myPsi + ")";
    }
  }

  private static final class JavaUAnnotation extends JavaUElement implements UAnnotation {
    JavaUAnnotation(PsiAnnotation psi) {
      super(psi);
    }

    @Override
    public PsiAnnotation getJavaPsi() {
      return (PsiAnnotation)myPsi;
    }

    @Override
    public String getQualifiedName() {
      return getJavaPsi().getQualifiedName();
    }

    @Override
    public UExpression findDeclaredAttributeValue(String name) {
      PsiAnnotationMemberValue value = getJavaPsi().findDeclaredAttributeValue(name);
      return value != null && convert(value) instanceof UExpression expression ? expression : null;
    }
  }

  private static final class JavaUNamedExpression extends JavaUElement implements UNamedExpression {
    JavaUNamedExpression(PsiNameValuePair psi) {
      super(psi);
    }

    @Override
    public String getName() {
      String name = ((PsiNameValuePair)myPsi).getName();
      return name != null ? name : "value";
    }
  }

  private static final class JavaULiteralExpression extends JavaUElement implements UInjectionHost, ULiteralExpression {
    JavaULiteralExpression(PsiLanguageInjectionHost psi) {
      super(psi);
    }

    /** The literal's value: what the PSI literal holds, else its constant value. */
    @Override
    public Object getValue() {
      return myPsi instanceof com.intellij.psi.PsiLiteral literal ? literal.getValue() : evaluate();
    }

    @Override
    public PsiLanguageInjectionHost getPsiLanguageInjectionHost() {
      return (PsiLanguageInjectionHost)myPsi;
    }

    @Override
    public boolean isString() {
      String text = myPsi.getText();
      return text != null && text.startsWith("\"");
    }
  }

  private static final class JavaUPolyadicExpression extends JavaUElement implements UPolyadicExpression {
    JavaUPolyadicExpression(PsiElement psi) {
      super(psi);
    }
  }

  static final class JavaUExpression extends JavaUElement implements UExpression {
    JavaUExpression(PsiElement psi) {
      super(psi);
    }
  }

  /** Visits the UAST view of the PSI element, or, when it has none, the views below it (identifiers are no part of the walk). */
  static void acceptBelow(PsiElement psi, org.jetbrains.uast.visitor.UastVisitor visitor) {
    if (psi instanceof PsiIdentifier) return;
    UElement uElement = convert(psi);
    if (uElement != null) {
      uElement.accept(visitor);
      return;
    }
    for (PsiElement child : psi.getChildren()) acceptBelow(child, visitor);
  }
}
