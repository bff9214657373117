/*
 * Console filter that matches each output line against one pattern and turns the first match into
 * a single hyperlink. The link spans the qualified class name and the member name. Clicking it
 * resolves the class in the project's full scope and opens the member, falling back to the class
 * itself.
 */
package com.intellij.spring.ide.providers.run;

import com.intellij.execution.filters.Filter;
import com.intellij.execution.filters.HyperlinkInfo;
import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Turns the fields and methods Spring names in autowiring messages ("Could not autowire field:
 * private com.acme.Repo com.acme.Service.repo", "... method: public void
 * com.acme.Service.setRepo(...)") into links to them.
 */
public class AutowireMethodFieldLinkFilter implements Filter {
  /**
   * Group 1 is the qualified class: at least one package part followed by a name that starts with
   * an uppercase letter. Group 2 is the member name, and group 3 is the opening parenthesis,
   * present only for methods. For example, "field: private com.acme.Repo com.acme.Service.repo"
   * gives "com.acme.Service" and "repo", with no group 3.
   */
  private static final Pattern MEMBER =
    Pattern.compile("\\b(?:field|method):?\\s+(?:[\\w$.<>\\[\\], ]+\\s+)?((?:[a-zA-Z_$][\\w$]*\\.)+[A-Z][\\w$]*)\\.([a-zA-Z_$][\\w$]*)(\\()?");

  @Override
  @Nullable
  public Result applyFilter(@NotNull String line, int entireLength) {
    Matcher matcher = MEMBER.matcher(line);
    if (!matcher.find()) return null;
    // entireLength runs to the end of this line, so subtracting the line's length gives the line's
    // offset in the whole output. For example, 500 minus a 40-character line gives 460.
    int lineStart = entireLength - line.length();
    MemberLink link = new MemberLink(matcher.group(1), matcher.group(2), matcher.group(3) != null);
    // The link runs from the start of the class name to the end of the member name and leaves out
    // the parenthesis.
    return new Result(lineStart + matcher.start(1), lineStart + matcher.end(2), link);
  }

  /**
   * Opens the field (or, for a method, the first method of that name) of the class.
   */
  private record MemberLink(@NotNull String className, @NotNull String memberName, boolean isMethod) implements HyperlinkInfo {
    @Override
    public void navigate(@NotNull Project project) {
      PsiClass psiClass = JavaPsiFacade.getInstance(project).findClass(className, GlobalSearchScope.allScope(project));
      if (psiClass == null) return;
      PsiElement target = null;
      if (isMethod) {
        // Inherited methods are searched too. With overloads, the first method returned is opened.
        PsiMethod[] methods = psiClass.findMethodsByName(memberName, true);
        if (methods.length > 0) target = methods[0];
      }
      else {
        PsiField field = psiClass.findFieldByName(memberName, true);
        target = field;
      }
      // If the member is not found, the class itself is opened.
      if (target == null) target = psiClass;
      if (target instanceof Navigatable navigatable) navigatable.navigate(true);
    }
  }
}
