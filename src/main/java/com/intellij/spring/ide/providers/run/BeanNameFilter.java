/*
 * Console filter that looks for bean names quoted after the word bean and attaches a BeanLink to
 * the text range of each name. applyFilter moves each match's offsets from the line to the whole
 * output. BeanLink searches for the name only when clicked, going through the combined Spring
 * model of each module in turn.
 */
package com.intellij.spring.ide.providers.run;

import com.intellij.execution.filters.Filter;
import com.intellij.execution.filters.HyperlinkInfo;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringManager;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelSearchers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Turns the bean names Spring writes to the console ("bean 'userService'", "bean with name
 * 'userService'", "bean named 'userService'") into links to the beans' declarations.
 */
public class BeanNameFilter implements Filter {
  /**
   * Group 1 captures the name without its quotes and stops at the next quote, so "bean 'a' and
   * bean 'b'" gives two matches. The \b stops words that end in bean, such as "webbean", from
   * matching.
   */
  private static final Pattern BEAN_NAME = Pattern.compile("\\bbean (?:with name |named )?'([^']+)'");

  @Override
  @Nullable
  public Result applyFilter(@NotNull String line, int entireLength) {
    // entireLength runs to the end of this line, so subtracting the line's length gives its start.
    // For example, 120 and a 20-character line give 100, so a name at 5..16 becomes 105..116.
    int lineStart = entireLength - line.length();
    List<ResultItem> items = new ArrayList<>();
    Matcher matcher = BEAN_NAME.matcher(line);
    while (matcher.find()) {
      String beanName = matcher.group(1);
      items.add(new ResultItem(lineStart + matcher.start(1), lineStart + matcher.end(1), new BeanLink(beanName)));
    }
    // When no name matched, the result is null rather than an empty Result.
    return items.isEmpty() ? null : new Result(items);
  }

  /**
   * Opens the declaration of the first bean of that name in the project's Spring models.
   */
  private record BeanLink(@NotNull String beanName) implements HyperlinkInfo {
    @Override
    public void navigate(@NotNull Project project) {
      // Modules are tried in ModuleManager order, and the search stops at the first bean whose
      // element is Navigatable. If none is found, the click does nothing.
      for (Module module : ModuleManager.getInstance(project).getModules()) {
        CommonSpringModel model = SpringManager.getInstance(project).getCombinedModel(module);
        // A module with no combined model is skipped.
        if (model == null) continue;
        SpringBeanPointer<?> pointer = SpringModelSearchers.findBean(model, beanName);
        PsiElement element = pointer == null ? null : pointer.getPsiElement();
        if (element instanceof Navigatable navigatable) {
          navigatable.navigate(true);
          return;
        }
      }
    }
  }
}
