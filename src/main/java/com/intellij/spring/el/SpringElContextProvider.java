/*
 * Supplies the EL variables visible inside an injected SpEL expression, resolved against the
 * Spring model of the host; for a file host, its original file is used. Without a name hint it
 * returns every bean variable plus the predefined ones. With a hint it tries the predefined
 * variables first, then a bean looked up by that name.
 */
package com.intellij.spring.el;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.jsp.el.ElContextProviderEx;
import com.intellij.psi.jsp.JspImplicitVariable;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

public class SpringElContextProvider extends ElContextProviderEx {

  private final PsiElement myHost;

  public SpringElContextProvider(final PsiElement host) {
    myHost = host;
  }

  public Iterator<? extends PsiVariable> getTopLevelElVariables(@Nullable String nameHint) {
    final PsiElement psiElement = myHost instanceof PsiFile ? ((PsiFile)myHost).getOriginalFile() : myHost;
    final CommonSpringModel model = SpringModelUtils.getInstance().getSpringModel(psiElement);
    if (nameHint == null) {
      final ArrayList<JspImplicitVariable> vars = new ArrayList<JspImplicitVariable>();
      SpringBeansAsElVariableUtil.addVariables(vars, model);
      SpringElContextPredefinedVariables.addPredefinedVariables(vars, psiElement);
      return vars.iterator();
    }

    Iterator<? extends PsiVariable> predefined = SpringElContextPredefinedVariables.resolvePredefined(myHost, nameHint);
    if (predefined != null) {
      return predefined;
    }

    final SpringBeanPointer bean = model.findBeanByName(nameHint);
    // Returns null rather than an empty iterator when neither a predefined variable nor a bean
    // matches the hint.
    if (bean == null) return null;
    SpringElBeanVariable variable = SpringBeansAsElVariableUtil.createVariable(bean, nameHint);
    return Collections.<PsiVariable>singleton(variable).iterator();
  }

  /**
   * Getter, setter and non-property methods are all accepted for the last reference of an
   * expression.
   */
  public boolean acceptsGetMethodForLastReference(PsiMethod getter) {
    return true;
  }

  public boolean acceptsSetMethodForLastReference(PsiMethod setter) {
    return true;
  }

  public boolean acceptsNonPropertyMethodForLastReference(PsiMethod method) {
    return true;
  }
}
