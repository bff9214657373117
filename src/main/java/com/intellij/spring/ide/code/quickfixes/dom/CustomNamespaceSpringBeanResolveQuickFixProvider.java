/*
 * Builds quick fixes for an unresolved bean reference in a beans XML file. The provider reads how
 * the root beans tag binds the util namespace, turns each matching required type into a tag name,
 * and gives the beans tag, the tag name and the bean id to a fix. When applied, the fix edits the
 * document text just before the beans tag's closing tag and commits it, so the PSI sees the new
 * element.
 */
package com.intellij.spring.ide.code.quickfixes.dom;

import com.intellij.codeInsight.FileModificationService;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.core.analysis.services.SpringBundle;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.SmartList;
import com.intellij.util.xml.ConvertContext;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Offers to declare a missing bean of a collection type with the util namespace: a required List,
 * Set, Map or Properties bean becomes {@code <util:list id="..."/>} and so on, when the file declares
 * the util namespace.
 */
class CustomNamespaceSpringBeanResolveQuickFixProvider implements SpringBeanResolveQuickFixProvider {
  static final String UTIL_NAMESPACE = "http://www.springframework.org/schema/util";

  /** The util element that declares a bean of each collection type. */
  static final Map<String, String> UTIL_ELEMENTS = Map.of(
    "java.util.List", "list",
    "java.util.Set", "set",
    "java.util.Map", "map",
    "java.util.Properties", "properties");

  @NotNull
  @Override
  public List<LocalQuickFix> getQuickFixes(ConvertContext context, @NotNull Beans beans, @Nullable String beanId,
                                           List<PsiClassType> requiredClasses) {
    List<LocalQuickFix> fixes = new SmartList<>();
    // A blank or missing id yields no fixes, because the inserted element would have no usable id.
    if (StringUtil.isEmptyOrSpaces(beanId)) return fixes;
    XmlTag beansTag = beans.getXmlTag();
    if (beansTag == null) return fixes;
    // The prefix comes from the beans tag's namespace declarations. Null means util is not
    // declared there, so no fix is offered; an empty prefix means util is the default namespace.
    String prefix = beansTag.getPrefixByNamespace(UTIL_NAMESPACE);
    if (prefix == null) return fixes;
    for (PsiClassType requiredClass : requiredClasses) {
      PsiClass psiClass = requiredClass.resolve();
      // Types that do not resolve, or that resolve to a class other than the four keys, are
      // skipped. For example, java.util.ArrayList is not a key, so it gets no fix.
      String element = psiClass == null ? null : UTIL_ELEMENTS.get(psiClass.getQualifiedName());
      if (element == null) continue;
      // For example, prefix "util" with element "list" gives "util:list", and an empty prefix
      // gives plain "list". Repeated required types produce repeated fixes.
      String tagName = prefix.isEmpty() ? element : prefix + ":" + element;
      fixes.add(new CreateUtilBeanFix(beansTag, tagName, beanId));
    }
    return fixes;
  }

  /**
   * Adds {@code <util:element id="beanId"/>} at the end of the beans element.
   */
  private static final class CreateUtilBeanFix implements LocalQuickFix {
    private final XmlTag myBeansTag;
    private final String myTagName;
    private final String myBeanId;

    CreateUtilBeanFix(XmlTag beansTag, String tagName, String beanId) {
      myBeansTag = beansTag;
      myTagName = tagName;
      myBeanId = beanId;
    }

    @NotNull
    @Override
    public String getName() {
      return SpringBundle.message("model.bean.create.custom.namespace.quickfix", myTagName, myBeanId);
    }

    @NotNull
    @Override
    public String getFamilyName() {
      return SpringBundle.message("model.bean.quickfix.message.family.name");
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      // The tag was stored when the fix was offered and may no longer be valid. The write
      // preparation can also refuse, and in either case nothing is changed.
      if (!myBeansTag.isValid() || !FileModificationService.getInstance().preparePsiElementForWrite(myBeansTag)) return;
      if (!(myBeansTag.getContainingFile() instanceof XmlFile file)) return;
      Document document = PsiDocumentManager.getInstance(project).getDocument(file);
      if (document == null) return;
      String text = myBeansTag.getText();
      // The last "</" in the tag's text is taken as the start of its closing tag. A self-closing
      // beans tag has none, so nothing is inserted.
      int closing = text.lastIndexOf("</");
      if (closing < 0) return;
      // The offset within the tag's text is shifted by the tag's start to give a document offset.
      // For example, a tag starting at 100 with its closing tag at 250 in its text inserts at 350.
      // The element is indented by four spaces and followed by a newline.
      document.insertString(myBeansTag.getTextRange().getStartOffset() + closing,
                            "    <" + myTagName + " id=\"" + myBeanId + "\"/>\n");
      // Committing makes the PSI reflect the inserted text straight away.
      PsiDocumentManager.getInstance(project).commitDocument(document);
    }
  }
}
