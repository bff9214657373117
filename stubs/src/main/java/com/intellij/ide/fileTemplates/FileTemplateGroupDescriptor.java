// Stand-in for the host IDE's FileTemplateGroupDescriptor: a titled group of file templates (and nested groups).
package com.intellij.ide.fileTemplates;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class FileTemplateGroupDescriptor extends FileTemplateDescriptor {
  private final String myTitle;
  private final List<FileTemplateDescriptor> myTemplates = new ArrayList<>();

  public FileTemplateGroupDescriptor(String title, Icon icon) {
    super(null, icon);
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  public FileTemplateDescriptor[] getTemplates() {
    return myTemplates.toArray(new FileTemplateDescriptor[0]);
  }

  public void addTemplate(FileTemplateDescriptor descriptor) {
    myTemplates.add(descriptor);
  }

  public void addTemplate(String fileName) {
    addTemplate(new FileTemplateDescriptor(fileName));
  }

  @Override
  public String getDisplayName() {
    return myTitle;
  }
}
