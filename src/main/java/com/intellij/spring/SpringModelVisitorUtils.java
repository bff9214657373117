package com.intellij.spring;

import com.intellij.spring.contexts.model.CombinedSpringModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.visitors.CommonSpringModelVisitorContext;
import com.intellij.spring.contexts.model.visitors.SpringModelVisitors;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.qualifiers.SpringJamQualifier;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class SpringModelVisitorUtils {
  private SpringModelVisitorUtils() {
  }

  /**
   * The beans of the model and of every model related to it, each model visited once: a local
   * model gives its own beans, a plain bean set all of its beans, and a context or combined model
   * only those of its parts.
   */
  @NotNull
  public static Set<SpringBeanPointer<?>> getAllBeans(@NotNull CommonSpringModel model) {
    Set<SpringBeanPointer<?>> beans = new LinkedHashSet<>();
    SpringModelVisitors.visitRelatedModels(model, CommonSpringModelVisitorContext.<SpringBeanPointer<?>>context(beans::add, (m, processor) -> {
      if (m instanceof LocalModel<?> localModel) {
        localModel.getLocalBeans().forEach(processor::process);
      }
      else if (!(m instanceof SpringModel) && !(m instanceof CombinedSpringModel)) {
        m.getAllCommonBeans().forEach(processor::process);
      }
      return true;
    }));
    return beans;
  }

  /**
   * Beans that carry a qualifier equal to the given one: the same qualifier annotation type and, when
   * the given qualifier has a value, the same value.
   */
  @NotNull
  public static Set<SpringBeanPointer<?>> findQualifiedBeans(@NotNull CommonSpringModel model, @NotNull SpringJamQualifier qualifier) {
    Set<SpringBeanPointer<?>> result = new LinkedHashSet<>();
    for (SpringBeanPointer<?> pointer : model.getAllCommonBeans()) {
      if (!pointer.isValid()) continue;
      for (SpringJamQualifier beanQualifier : pointer.getSpringBean().getSpringQualifiers()) {
        if (qualifier.matches(beanQualifier)) {
          result.add(pointer);
          break;
        }
      }
    }
    return result;
  }

  /**
   * The XML configuration models among the model and the models related to it, each once.
   */
  @NotNull
  public static Set<com.intellij.spring.contexts.model.LocalXmlModel> getLocalXmlModels(@NotNull CommonSpringModel model) {
    Set<com.intellij.spring.contexts.model.LocalXmlModel> models = new LinkedHashSet<>();
    SpringModelVisitors.visitRelatedModels(model, CommonSpringModelVisitorContext.<com.intellij.spring.contexts.model.LocalXmlModel>context(models::add, (m, processor) -> {
      if (m instanceof com.intellij.spring.contexts.model.LocalXmlModel xmlModel) processor.process(xmlModel);
      return true;
    }));
    return models;
  }

  /** The configuration files of the model and of every model related to it. */
  @NotNull
  public static Set<com.intellij.psi.PsiFile> getConfigFiles(@NotNull CommonSpringModel model) {
    return model.getConfigFiles();
  }

  /**
   * The beans of the model that inherit the definition of the given bean (its XML children: beans
   * whose parent, or a parent's parent, is the bean), in the model's order.
   */
  @NotNull
  public static java.util.List<SpringBeanPointer<?>> getDescendants(@NotNull CommonSpringModel model, @NotNull SpringBeanPointer<?> context) {
    java.util.List<SpringBeanPointer<?>> descendants = new java.util.ArrayList<>();
    for (SpringBeanPointer<?> pointer : getAllBeans(model)) {
      Set<SpringBeanPointer<?>> visited = new java.util.HashSet<>();
      for (SpringBeanPointer<?> parent = pointer.getParentPointer(); parent != null && visited.add(parent); parent = parent.getParentPointer()) {
        if (parent.equals(context)) {
          descendants.add(pointer);
          break;
        }
      }
    }
    return descendants;
  }
}
