package com.intellij.spring.el.contextProviders;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.jsp.JspImplicitVariable;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.el.SpringBeansAsElVariableUtil;
import com.intellij.spring.el.SpringElContextPredefinedVariables;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The SpEL context provider that other parts extend with variables of their own contexts: it gives its
 * subclasses the host and the two lookups of the plain provider (every variable, or the variables of one
 * name).
 */
public class SpringElContextProvider extends com.intellij.spring.el.SpringElContextProvider {
  protected final PsiElement myHost;

  public SpringElContextProvider(@NotNull PsiElement host) {
    super(host);
    myHost = host;
  }

  /**
   * Every bean of the host's Spring model as a variable, then the predefined and extension variables; the
   * collection may be added to.
   */
  @NotNull
  protected Collection<PsiVariable> getAllVariables(@NotNull PsiElement host) {
    PsiElement element = host instanceof PsiFile file ? file.getOriginalFile() : host;
    List<JspImplicitVariable> vars = new ArrayList<>();
    SpringBeansAsElVariableUtil.addVariables(vars, SpringModelUtils.getInstance().getSpringModel(element));
    SpringElContextPredefinedVariables.addPredefinedVariables(vars, element);
    return new ArrayList<>(vars);
  }

  /**
   * The variables of the given name: a predefined or extension variable first, else the bean of that name;
   * null when there is none.
   */
  @Nullable
  protected Iterator<? extends PsiVariable> getVariable(@NotNull String nameHint, @NotNull PsiElement host) {
    Iterator<? extends PsiVariable> predefined = SpringElContextPredefinedVariables.resolvePredefined(host, nameHint);
    if (predefined != null) return predefined;
    PsiElement element = host instanceof PsiFile file ? file.getOriginalFile() : host;
    CommonSpringModel model = SpringModelUtils.getInstance().getSpringModel(element);
    SpringBeanPointer<?> bean = model.findBeanByName(nameHint);
    if (bean == null) return null;
    return Collections.<PsiVariable>singleton(SpringBeansAsElVariableUtil.createVariable(bean, nameHint)).iterator();
  }
}
