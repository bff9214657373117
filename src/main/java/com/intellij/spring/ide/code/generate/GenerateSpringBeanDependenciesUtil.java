package com.intellij.spring.ide.code.generate;

import com.intellij.ide.util.MemberChooser;
import com.intellij.openapi.project.Project;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Finds the beans a bean may depend on and lets the user choose among them.
 */
public final class GenerateSpringBeanDependenciesUtil {
  private GenerateSpringBeanDependenciesUtil() {
  }

  /**
   * The named, valid beans of the model that have a class, as chooser members, sorted by name; only
   * those the filter accepts.
   */
  @NotNull
  public static Set<SpringBeanClassMember> getAutowiredBeanCandidates(@NotNull CommonSpringModel model,
                                                                     @NotNull Predicate<? super SpringBeanClassMember> filter) {
    List<SpringBeanClassMember> members = new ArrayList<>();
    for (SpringBeanPointer<?> pointer : model.getAllCommonBeans()) {
      if (!pointer.isValid() || pointer.getName() == null || pointer.getBeanClass() == null) continue;
      SpringBeanClassMember member = new SpringBeanClassMember(pointer);
      if (filter.test(member)) members.add(member);
    }
    members.sort(Comparator.comparing(SpringBeanClassMember::getText, String.CASE_INSENSITIVE_ORDER));
    return new LinkedHashSet<>(members);
  }

  /**
   * Shows the candidates in a chooser and answers the beans picked, in chooser order; empty when
   * there are no candidates or the chooser is cancelled.
   */
  @NotNull
  public static List<SpringBeanPointer<?>> chooseDependentBeans(@NotNull Set<SpringBeanClassMember> candidates,
                                                                @NotNull Project project,
                                                                boolean allowMultiSelection) {
    List<SpringBeanPointer<?>> result = new ArrayList<>();
    if (candidates.isEmpty()) return result;
    MemberChooser<SpringBeanClassMember> chooser =
      new MemberChooser<>(candidates.toArray(new SpringBeanClassMember[0]), false, allowMultiSelection, project);
    chooser.setTitle(SpringBundle.message("spring.bean.dependencies.chooser.title"));
    chooser.setCopyJavadocVisible(false);
    chooser.show();
    if (chooser.getExitCode() != MemberChooser.OK_EXIT_CODE) return result;
    List<SpringBeanClassMember> selected = chooser.getSelectedElements();
    if (selected == null) return result;
    for (SpringBeanClassMember member : selected) {
      result.add(member.getSpringBean());
    }
    return result;
  }
}
