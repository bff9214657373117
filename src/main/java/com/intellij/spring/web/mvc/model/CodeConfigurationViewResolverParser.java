/*
 * Scans the bean class's own configureViewResolvers methods through UAST and, for each call named
 * jsp found in them, appends a prefix/suffix resolver to the caller's list. collect() takes the
 * class from the bean pointer, turns each matching method into a UMethod and visits its call
 * expressions. argument() evaluates the first two call arguments as strings.
 * PrefixSuffixViewResolver is also built by UrlBasedViewResolverFactory for XML-defined beans.
 */
package com.intellij.spring.web.mvc.model;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.jsp.WebDirectoryElement;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.web.mvc.views.ViewResolver;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastUtils;
import org.jetbrains.uast.visitor.AbstractUastVisitor;

/**
 * Reads the view resolvers that a Java configuration bean (a {@code WebMvcConfigurationSupport} or
 * {@code WebMvcConfigurer}) registers in its {@code configureViewResolvers(ViewResolverRegistry)} method, e.g.
 * {@code registry.jsp("/WEB-INF/views/", ".jsp")}, and adds them to the list.
 */
public class CodeConfigurationViewResolverParser {
  static final String CONFIGURE_VIEW_RESOLVERS = "configureViewResolvers";
  /**
   * Used only when jsp() is called with no arguments, so the view name "home" becomes
   * "/WEB-INF/home.jsp".
   */
  static final String DEFAULT_JSP_PREFIX = "/WEB-INF/";
  static final String DEFAULT_JSP_SUFFIX = ".jsp";

  private final SpringModel myModel;
  private final SpringBeanPointer<?> myPointer;
  /**
   * Owned by the caller; collect() only appends to it and never removes entries.
   */
  private final List<ViewResolver> myResolvers;

  public CodeConfigurationViewResolverParser(@NotNull SpringModel model, @NotNull SpringBeanPointer<?> pointer,
                                             @NotNull List<ViewResolver> resolvers) {
    myModel = model;
    myPointer = pointer;
    myResolvers = resolvers;
  }

  /**
   * Adds the resolvers the bean's class configures; answers whether it configured any.
   */
  public boolean collect() {
    PsiClass beanClass = myPointer.getBeanClass();
    if (beanClass == null) return false;
    // Taking the size first means resolvers already in the list do not count towards the answer.
    int before = myResolvers.size();
    // Passing false searches only methods declared in this class, not inherited ones.
    for (PsiMethod method : beanClass.findMethodsByName(CONFIGURE_VIEW_RESOLVERS, false)) {
      UMethod uMethod = UastContextKt.toUElement(method, UMethod.class);
      // A method that has no UAST form is skipped rather than failing the scan.
      if (uMethod == null) continue;
      uMethod.accept(new AbstractUastVisitor() {
        @Override
        public boolean visitCallExpression(@NotNull UCallExpression node) {
          // Only the method name is matched, so any call named jsp in the body counts, whatever
          // its receiver.
          if ("jsp".equals(node.getMethodName())) {
            String prefix = argument(node, 0);
            String suffix = argument(node, 1);
            // With no arguments the defaults apply. With one argument the suffix is null and
            // becomes empty, so jsp("/views/") resolves "home" to "/views/home".
            myResolvers.add(new PrefixSuffixViewResolver(node.getValueArgumentCount() == 0 ? DEFAULT_JSP_PREFIX : prefix,
                                                         node.getValueArgumentCount() == 0 ? DEFAULT_JSP_SUFFIX : suffix));
          }
          // Returning false lets the visitor descend into the call's children, so jsp calls nested
          // inside other calls are still found.
          return false;
        }
      });
    }
    // True only when at least one jsp call was found in this run.
    return myResolvers.size() > before;
  }

  @Nullable
  private static String argument(@NotNull UCallExpression call, int index) {
    // Null when the call has no argument for that parameter; otherwise the expression is evaluated
    // to a constant string, which may also be null.
    UExpression argument = call.getArgumentForParameter(index);
    return argument == null ? null : UastUtils.evaluateString(argument);
  }

  /**
   * Resolves a view name to the web resource at {@code prefix + name + suffix} of the web application.
   */
  static final class PrefixSuffixViewResolver extends ViewResolver {
    private final String myPrefix;
    private final String mySuffix;

    PrefixSuffixViewResolver(@Nullable String prefix, @Nullable String suffix) {
      // Nulls become empty strings so that concatenating the path never inserts the text "null".
      myPrefix = prefix == null ? "" : prefix;
      mySuffix = suffix == null ? "" : suffix;
    }

    @Override
    public @Nullable PsiElement resolveFinalView(@NotNull PsiElement context, @NotNull String viewName, @NotNull SpringMVCModel model) {
      // With prefix "/WEB-INF/views/", suffix ".jsp" and name "home", the path looked up is
      // "/WEB-INF/views/home.jsp"; a missing resource gives null.
      WebDirectoryElement element = model.findWebDirectoryElement(myPrefix + viewName + mySuffix);
      return element == null ? null : element.getNavigationElement();
    }

    @Override
    public String toString() {
      return "ViewResolver(" + myPrefix + "*" + mySuffix + ")";
    }
  }
}
