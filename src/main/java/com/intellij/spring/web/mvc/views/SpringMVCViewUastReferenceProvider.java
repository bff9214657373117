/*
 * Gives view-name references in Spring MVC projects. VIEW_PATTERN accepts three cases: the first
 * argument of a ModelAndView constructor, the first argument of ModelAndView.setViewName, or an
 * expression returned directly by a request handler whose return type is String. For a matched
 * host, getReferencesForInjectionHost makes one soft reference over the string's value. That
 * reference resolves by asking the application's Spring MVC model for its view resolvers and
 * taking the first view any of them finds.
 */
package com.intellij.spring.web.mvc.views;

import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PsiJavaPatterns;
import com.intellij.patterns.uast.UExpressionPattern;
import com.intellij.patterns.uast.UastPatterns;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiType;
import com.intellij.psi.UastInjectionHostReferenceProvider;
import com.intellij.spring.mvc.SpringMvcLibraryUtil;
import com.intellij.spring.web.mvc.SpringControllerClassInfo;
import com.intellij.spring.web.mvc.model.SpringMVCModel;
import com.intellij.spring.web.mvc.model.SpringMVCModelService;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UReturnExpression;
import org.jetbrains.uast.UastUtils;

/**
 * References from view names in controllers to the views: the name a request handler returns as a string, the view
 * name given to {@code new ModelAndView(...)} or {@code ModelAndView.setViewName(...)}. A name resolves through the
 * view resolvers of the web application's Spring MVC model.
 */
public class SpringMVCViewUastReferenceProvider extends UastInjectionHostReferenceProvider {
  private static final String MODEL_AND_VIEW = "org.springframework.web.servlet.ModelAndView";

  /**
   * The host may be a literal or a reference expression, and any one of the three alternatives is
   * enough.
   */
  public static final UExpressionPattern<UExpression, ?> VIEW_PATTERN = UastPatterns.injectionHostOrReferenceExpression()
    .withSourcePsiCondition(SpringMvcLibraryUtil.IS_SPRING_MVC_PROJECT)
    .andOr(
      UastPatterns.uExpression().constructorParameter(0, MODEL_AND_VIEW),
      UastPatterns.uExpression().methodCallParameter(0, PsiJavaPatterns.psiMethod().withName("setViewName").inClass(MODEL_AND_VIEW), false),
      UastPatterns.uExpression().with(new PatternCondition<UExpression>("returnedByRequestHandler") {
        @Override
        public boolean accepts(@NotNull UExpression expression, ProcessingContext context) {
          // Only a direct return value qualifies: in `return "home";` the literal matches, but an
          // operand of `return "a" + b;` does not, because its parent is the concatenation.
          if (!(expression.getUastParent() instanceof UReturnExpression)) return false;
          UMethod method = UastUtils.getParentOfType(expression, UMethod.class);
          PsiMethod psiMethod = method == null ? null : method.getJavaPsi();
          PsiType returnType = psiMethod == null ? null : psiMethod.getReturnType();
          // The canonical text must be exactly java.lang.String, so handlers returning Object or
          // ModelAndView are excluded here.
          return returnType != null && "java.lang.String".equals(returnType.getCanonicalText()) &&
                 SpringControllerClassInfo.isJamRequestHandler(psiMethod);
        }
      }));

  @Override
  public PsiReference @NotNull [] getReferencesForInjectionHost(@NotNull UExpression uExpression,
                                                                @NotNull PsiLanguageInjectionHost host,
                                                                ProcessingContext context) {
    TextRange range = ElementManipulators.getValueTextRange(host);
    // An empty string value produces no reference at all.
    if (range.isEmpty()) return PsiReference.EMPTY_ARRAY;
    return new PsiReference[]{new ViewReference(host, range)};
  }

  private static final class ViewReference extends PsiReferenceBase<PsiElement> {
    private ViewReference(@NotNull PsiElement element, @NotNull TextRange range) {
      // The reference is soft, so a view name no resolver finds is not reported as an error.
      super(element, range, true);
    }

    /**
     * The view of the first resolver that resolves the name.
     */
    @Override
    public @Nullable PsiElement resolve() {
      SpringMVCModel model = SpringMVCModelService.getInstance().getModel(getElement());
      if (model == null) return null;
      // Resolver order decides the outcome: the first non-null view wins and later resolvers are
      // not tried.
      for (ViewResolver resolver : model.getViewResolvers()) {
        PsiElement view = resolver.resolveFinalView(getElement(), getValue(), model);
        if (view != null) return view;
      }
      // Also reached when the model has no resolvers.
      return null;
    }
  }
}
