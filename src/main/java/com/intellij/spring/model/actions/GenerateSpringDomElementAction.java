/*
 * Restricts a DOM generate action to Spring XML configuration files.
 */
package com.intellij.spring.model.actions;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.dom.SpringDomUtils;
import com.intellij.util.xml.ui.actions.generate.GenerateDomElementAction;
import com.intellij.util.xml.ui.actions.generate.GenerateDomElementProvider;

import javax.swing.Icon;

/**
 * Adds an element through its provider, in Spring XML configuration files only.
 */
public class GenerateSpringDomElementAction extends GenerateDomElementAction {
  public GenerateSpringDomElementAction(GenerateDomElementProvider<?> generateProvider, Icon icon) {
    super(generateProvider, icon);
  }

  @Override
  protected boolean isValidForFile(Project project, Editor editor, PsiFile file) {
    // Non-XML files fail at the type check before isSpringXml runs, and the inherited checks apply
    // only after the file is known to be Spring XML.
    return file instanceof XmlFile xmlFile && SpringDomUtils.isSpringXml(xmlFile) && super.isValidForFile(project, editor, file);
  }
}
