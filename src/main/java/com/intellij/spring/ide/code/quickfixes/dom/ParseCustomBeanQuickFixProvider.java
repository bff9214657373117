/*
 * Scans the direct children of the beans tag for a tag whose id equals the missing bean's id and
 * whose namespace differs from the beans tag's. If the DOM layer has no element for such a tag, it
 * offers a single fix. That fix changes no file: it only fires the custom bean parser change on
 * the project's Spring modification trackers, so the models read such tags again. The fix keeps
 * the tag name, which it uses only for its title.
 */
package com.intellij.spring.ide.code.quickfixes.dom;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.SpringModificationTrackersManager;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * When the missing bean is declared by a tag of a custom namespace that the model did not read as a
 * bean, offers to parse the custom beans again.
 */
class ParseCustomBeanQuickFixProvider implements SpringBeanResolveQuickFixProvider {
  @NotNull
  @Override
  public List<LocalQuickFix> getQuickFixes(ConvertContext context, @NotNull Beans beans, @Nullable String beanId,
                                           List<PsiClassType> requiredClasses) {
    // A blank or missing id is never searched for.
    if (StringUtil.isEmptyOrSpaces(beanId)) return List.of();
    XmlTag beansTag = beans.getXmlTag();
    if (beansTag == null) return List.of();
    for (XmlTag tag : beansTag.getSubTags()) {
      if (!beanId.equals(tag.getAttributeValue("id"))) continue;
      // Tags in the beans tag's own namespace are ordinary bean declarations, not custom ones, so
      // they are passed over.
      if (beansTag.getNamespace().equals(tag.getNamespace())) continue;
      DomElement domElement = DomManager.getDomManager(tag.getProject()).getDomElement(tag);
      // The first custom tag with this id that has no DOM element ends the search with one fix. A
      // match that does have a DOM element is skipped, and the scan goes on.
      if (domElement == null) return List.of(new ParseCustomBeansFix(tag.getName()));
    }
    return List.of();
  }

  /**
   * Makes the models read the custom beans again.
   */
  private static final class ParseCustomBeansFix implements LocalQuickFix {
    private final String myTagName;

    ParseCustomBeansFix(String tagName) {
      myTagName = tagName;
    }

    @NotNull
    @Override
    public String getName() {
      return SpringBundle.message("model.bean.parse.custom.bean.quickfix", myTagName);
    }

    @NotNull
    @Override
    public String getFamilyName() {
      return SpringBundle.message("model.bean.parse.custom.bean.quickfix.family.name");
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      // Nothing is written to the file. Only the trackers are notified that custom bean parsing
      // has changed.
      SpringModificationTrackersManager.getInstance(project).fireCustomBeanParserChanged();
    }
  }
}
