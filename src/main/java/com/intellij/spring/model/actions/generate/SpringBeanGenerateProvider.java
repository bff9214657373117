package com.intellij.spring.model.actions.generate;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.reflect.DomCollectionChildDescription;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Generates a bean element of one tag name (for example "channel" of a custom namespace) into the
 * beans root of the Spring XML file being edited.
 */
public class SpringBeanGenerateProvider extends com.intellij.util.xml.ui.actions.generate.GenerateDomElementProvider<DomSpringBean> {
  private final String myTagName;

  public SpringBeanGenerateProvider(String description, @NotNull String tagName) {
    super(description);
    myTagName = tagName;
  }

  /**
   * The beans root element of the file; null when the file is not a Spring XML file.
   */
  @Nullable
  @Override
  protected DomElement getParentDomElement(Project project, Editor editor, PsiFile file) {
    if (!(file instanceof XmlFile xmlFile)) return null;
    final DomFileElement<Beans> fileElement = DomManager.getDomManager(project).getFileElement(xmlFile, Beans.class);
    return fileElement == null ? null : fileElement.getRootElement();
  }

  /**
   * Adds an element of the tag name as the last child of its kind; null when the parent takes no
   * child of that name.
   */
  @Nullable
  @Override
  public DomSpringBean generate(DomElement parent, Editor editor) {
    if (parent == null) return null;
    for (DomCollectionChildDescription description : parent.getGenericInfo().getCollectionChildrenDescriptions()) {
      if (myTagName.equals(description.getXmlElementName())) {
        final DomElement added = description.addValue(parent);
        return added instanceof DomSpringBean bean ? bean : null;
      }
    }
    return null;
  }
}
