package com.intellij.spring.model;

import com.intellij.psi.PsiFile;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringApplicationContextProcessor;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.LocalXmlModel;
import com.intellij.spring.contexts.model.XmlSpringModel;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers over the Spring models of XML configuration files.
 */
public final class SpringUtils {
  private SpringUtils() {
  }

  /**
   * The application context that the DOM element's configuration file belongs to: the Spring model
   * of the file, else the model found for its XML tag.
   */
  @NotNull
  public static SpringApplicationContextProcessor getSpringApplicationContextProcessor(@NotNull DomElement element) {
    return new SpringApplicationContextProcessor(getSpringModel(element));
  }

  @Nullable
  private static CommonSpringModel getSpringModel(@NotNull DomElement element) {
    final var tag = element.getXmlTag();
    if (tag == null) return null;
    final PsiFile file = tag.getContainingFile();
    if (file != null) {
      final CommonSpringModel model = SpringManager.getInstance(file.getProject()).getSpringModelByFile(file);
      if (model != null) return model;
    }
    return SpringModelUtils.getInstance().getSpringModel(tag);
  }

  /**
   * The DOM file elements (beans roots) of the XML files of the model's local models, in their
   * order; files that are not Spring XML files are left out.
   */
  @NotNull
  public static Set<DomFileElement<Beans>> getLocalModelsRoots(@NotNull XmlSpringModel model) {
    final Set<DomFileElement<Beans>> roots = new LinkedHashSet<>();
    for (LocalXmlModel localModel : model.getLocalXmlModels()) {
      final DomFileElement<Beans> root = localModel.getRoot();
      if (root != null) roots.add(root);
    }
    return roots;
  }
}
