// Stand-in for the host IDE's LightVariableBase: a variable made in code, with a name, a type and an element it navigates to.
package com.intellij.psi.impl.light;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.PsiImmediateClassType;
import com.intellij.psi.search.GlobalSearchScope;

import javax.swing.Icon;

public abstract class LightVariableBase extends LightElement implements PsiVariable {
  protected final String myName;
  private PsiType myType;
  private final String myTypeText;
  protected PsiElement myScope;
  protected Icon myBaseIcon;

  protected LightVariableBase(PsiManager manager, String name, PsiType type, PsiElement scope) {
    super(manager == null ? (scope == null ? null : scope.getProject()) : manager.getProject());
    myName = name;
    myType = type;
    myTypeText = type == null ? CommonClassNames.JAVA_LANG_OBJECT : type.getCanonicalText();
    myScope = scope;
  }

  /** A variable whose type is named by its qualified class name; the type is resolved when first asked for. */
  protected LightVariableBase(String name, String typeText, PsiElement scope) {
    super(scope == null ? null : scope.getProject());
    myName = name;
    myTypeText = typeText;
    myScope = scope;
  }

  @Override
  public String getName() {
    return myName;
  }

  /**
   * Without a type given at creation, this stub can answer null when no project is known or no
   * class of that qualified name is found, while the platform's light variables hold a type from
   * construction.
   */
  @Override
  public PsiType getType() {
    if (myType == null && myTypeText != null && myProject != null) {
      PsiClass aClass = JavaPsiFacade.getInstance(myProject).findClass(myTypeText, GlobalSearchScope.allScope(myProject));
      if (aClass != null) myType = new PsiImmediateClassType(aClass);
    }
    return myType;
  }

  public String getTypeText() {
    return myTypeText;
  }

  @Override
  public PsiExpression getInitializer() {
    return null;
  }

  /**
   * Null in this stub, while the platform's LightVariableBase gives a light identifier holding the
   * name.
   */
  @Override
  public PsiIdentifier getNameIdentifier() {
    return null;
  }

  /**
   * Null here, and hasModifierProperty is always false, unlike the platform's LightVariableBase,
   * which keeps a light modifier list, so no modifier such as final is seen in this stub.
   */
  @Override
  public PsiModifierList getModifierList() {
    return null;
  }

  @Override
  public boolean hasModifierProperty(String name) {
    return false;
  }

  public PsiElement getScope() {
    return myScope;
  }

  @Override
  public PsiElement getNavigationElement() {
    return myScope != null ? myScope : this;
  }

  @Override
  public PsiFile getContainingFile() {
    return myScope == null ? null : myScope.getContainingFile();
  }

  @Override
  public TextRange getTextRange() {
    return myScope == null ? null : myScope.getTextRange();
  }

  @Override
  public String getText() {
    return myName;
  }

  @Override
  public Icon getIcon(int flags) {
    return myBaseIcon;
  }

  @Override
  public String toString() {
    return "Light variable: " + myName;
  }
}
