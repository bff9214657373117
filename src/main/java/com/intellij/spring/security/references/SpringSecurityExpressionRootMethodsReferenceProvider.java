/*
 * Makes a reference for each method name called in a security expression string, resolving to
 * public instance methods of the expression root classes. getReferencesByElement scans the
 * element's value text with a regex and skips qualified calls and T(...). Each reference rebuilds
 * the method map through getRootMethods on every resolve and completion, so nothing is cached
 * between calls.
 */
package com.intellij.spring.security.references;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * References from the method calls of a security expression (e.g. {@code access="hasRole('ADMIN') and isAuthenticated()"})
 * to the public methods of Spring Security's web expression root class, which evaluates such expressions.
 */
public class SpringSecurityExpressionRootMethodsReferenceProvider extends PsiReferenceProvider {
  static final String[] EXPRESSION_ROOT_CLASSES = {
    "org.springframework.security.web.access.expression.WebSecurityExpressionRoot",
    "org.springframework.security.access.expression.SecurityExpressionRoot"
  };
  /**
   * Group 1 is an identifier followed, after optional blanks, by an opening parenthesis. In
   * "hasRole('A') and isAuthenticated()" it finds hasRole and isAuthenticated but not "and".
   */
  private static final Pattern CALL = Pattern.compile("([A-Za-z_$][A-Za-z0-9_$]*)\\s*\\(");

  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    TextRange valueRange = ElementManipulators.getValueTextRange(element);
    String value = valueRange.substring(element.getText());
    List<PsiReference> references = new ArrayList<>();
    Matcher matcher = CALL.matcher(value);
    while (matcher.find()) {
      // Steps back over whitespace before the name. A dot there marks a call on another object,
      // such as principal.getName(), which is not a root method.
      int prev = matcher.start(1) - 1;
      while (prev >= 0 && Character.isWhitespace(value.charAt(prev))) prev--;
      // T is excluded because in SpEL T(...) names a type, not a method.
      if ((prev >= 0 && value.charAt(prev) == '.') || "T".equals(matcher.group(1))) continue;
      // Matcher offsets are relative to the value text, so the value range's start is added to
      // make them offsets within the element.
      int start = valueRange.getStartOffset() + matcher.start(1);
      references.add(new MethodReference(element, new TextRange(start, start + matcher.group(1).length())));
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  /**
   * The public instance methods of the expression root class found in the element's scope, by name.
   */
  static @NotNull Map<String, PsiMethod> getRootMethods(@NotNull PsiElement element) {
    Map<String, PsiMethod> methods = new LinkedHashMap<>();
    JavaPsiFacade facade = JavaPsiFacade.getInstance(element.getProject());
    for (String className : EXPRESSION_ROOT_CLASSES) {
      PsiClass rootClass = facade.findClass(className, GlobalSearchScope.allScope(element.getProject()));
      if (rootClass == null) continue;
      for (PsiMethod method : rootClass.getAllMethods()) {
        // getAllMethods also returns inherited methods; constructors and non-public or static
        // methods are filtered out here.
        if (method.isConstructor() || !method.hasModifierProperty(PsiModifier.PUBLIC) ||
            method.hasModifierProperty(PsiModifier.STATIC)) {
          continue;
        }
        // Keeps the first method seen for each name, so overloads collapse to one entry and a name
        // from the first class listed is not replaced by the second.
        methods.putIfAbsent(method.getName(), method);
      }
    }
    return methods;
  }

  private static final class MethodReference extends PsiReferenceBase<PsiElement> {
    private MethodReference(@NotNull PsiElement element, @NotNull TextRange range) {
      // The reference is not soft, so a name missing from the root methods stays unresolved.
      super(element, range, false);
    }

    @Override
    public @Nullable PsiElement resolve() {
      // getValue is the name text in the range; a name found in neither class resolves to null.
      return getRootMethods(getElement()).get(getValue());
    }

    @Override
    public Object @NotNull [] getVariants() {
      return getRootMethods(getElement()).values().stream().map(method -> LookupElementBuilder.create(method, method.getName())).toArray();
    }
  }
}
