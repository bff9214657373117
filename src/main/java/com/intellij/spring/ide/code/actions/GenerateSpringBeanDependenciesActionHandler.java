/*
 * Handles the Generate action for XML beans. It finds the bean tag at the caret and lets the user
 * choose beans from the file's Spring model. It then builds the text of the property or
 * constructor-arg children and writes that text into the document inside one write command.
 */
package com.intellij.spring.ide.code.actions;

import com.intellij.codeInsight.CodeInsightActionHandler;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringManager;
import com.intellij.spring.ide.code.generate.GenerateSpringBeanDependenciesUtil;
import com.intellij.spring.ide.code.generate.SpringBeanClassMember;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.beans.SpringBean;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Adds dependencies to the XML bean at the caret: the user picks beans of the file's model, and each
 * becomes a {@code <property name=".." ref=".."/>} (setter injection) or a
 * {@code <constructor-arg ref=".."/>} (constructor injection) of the bean.
 */
public class GenerateSpringBeanDependenciesActionHandler implements CodeInsightActionHandler {
  /**
   * True writes property children for setter injection, and false writes constructor-arg children.
   */
  private final boolean mySetterDependency;

  public GenerateSpringBeanDependenciesActionHandler(boolean setterDependency) {
    mySetterDependency = setterDependency;
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile psiFile) {
    SpringBean springBean = GenerateSpringBeanDependencyAction.getSpringBean(psiFile.findElementAt(editor.getCaretModel().getOffset()));
    if (springBean == null) return;
    XmlTag tag = springBean.getXmlTag();
    if (tag == null) return;
    CommonSpringModel model = SpringManager.getInstance(project).getSpringModelByFile(psiFile);
    if (model == null) return;
    String ownName = springBean.getBeanName();
    // The filter drops candidates whose bean name equals this bean's name, so a bean is not
    // offered as its own dependency. When the bean has no name, nothing is filtered out.
    Set<SpringBeanClassMember> candidates = GenerateSpringBeanDependenciesUtil.getAutowiredBeanCandidates(
      model, member -> ownName == null || !ownName.equals(member.getSpringBean().getName()));
    List<SpringBeanPointer<?>> dependencies = GenerateSpringBeanDependenciesUtil.chooseDependentBeans(candidates, project, true);
    // The document is left unchanged when the chosen list is empty.
    if (dependencies.isEmpty()) return;

    StringBuilder text = new StringBuilder();
    for (SpringBeanPointer<?> dependency : dependencies) {
      String name = dependency.getName();
      // Unnamed beans are skipped because they cannot be written as a ref.
      if (name == null) continue;
      text.append("\n    ");
      if (mySetterDependency) {
        // The property name is the bean name with its first letter lowered: bean MyDao gives
        // name="myDao" ref="MyDao".
        text.append("<property name=\"").append(StringUtil.decapitalize(name)).append("\" ref=\"").append(name).append("\"/>");
      }
      else {
        text.append("<constructor-arg ref=\"").append(name).append("\"/>");
      }
    }
    Document document = PsiDocumentManager.getInstance(project).getDocument(psiFile);
    if (document == null) return;
    // Text and start offset are read before the write command, so the offsets below refer to the
    // tag as it was read.
    String tagText = tag.getText();
    int tagStart = tag.getTextRange().getStartOffset();
    WriteCommandAction.runWriteCommandAction(project, () -> {
      // For a tag starting at 100 whose text is 30 characters long, the characters from 128 to 130
      // ("/>") are replaced by ">", the children and the closing tag.
      if (tagText.endsWith("/>")) {
        // an empty bean tag is opened up to hold the new children
        document.replaceString(tagStart + tagText.length() - 2, tagStart + tagText.length(), ">" + text + "\n</" + tag.getName() + ">");
      }
      else {
        // Children go just before the last closing tag. substring(1) drops the first newline of
        // the built text, and a newline is added after it so the closing tag starts a new line.
        int closing = tagText.lastIndexOf("</");
        if (closing < 0) return;
        document.insertString(tagStart + closing, text.substring(1) + "\n");
      }
      // Committing updates the PSI so the new children are seen at once.
      PsiDocumentManager.getInstance(project).commitDocument(document);
    });
  }

  @Override
  public boolean startInWriteAction() {
    // False keeps the bean chooser outside a write action, and the edit takes its own write
    // command.
    return false;
  }
}
