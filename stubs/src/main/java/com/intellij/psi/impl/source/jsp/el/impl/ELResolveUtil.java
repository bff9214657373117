// Stand-in for the host IDE's ELResolveUtil: resolves names of an EL text against the context provider of its file or host.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.source.jsp.el.ELContextProvider;

import java.util.Iterator;

public final class ELResolveUtil {
  private ELResolveUtil() {
  }

  /** The context provider kept on the element's file, else on the element that hosts the injected file. */
  public static ELContextProvider getContextProvider(PsiElement element) {
    PsiFile file = element == null ? null : element.getContainingFile();
    if (file == null) return null;
    ELContextProvider provider = file.getUserData(ELContextProvider.ourContextProviderKey);
    if (provider != null) return provider;
    PsiElement host = file.getContext();
    return host == null ? null : host.getUserData(ELContextProvider.ourContextProviderKey);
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
