// Stand-in for the host IDE's FileTemplateUtil: creates a file in a directory from a template filled in with properties.
package com.intellij.ide.fileTemplates;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;

import java.util.Properties;

public final class FileTemplateUtil {
  private FileTemplateUtil() {
  }

  /** Adds to the directory the file "fileName.extension" (read as its name tells) with the template's text filled in. */
  public static PsiElement createFromTemplate(FileTemplate template, String fileName, Properties props, PsiDirectory directory) {
    String extension = template.getExtension().isEmpty() ? "" : "." + template.getExtension();
    String name = fileName.endsWith(extension) ? fileName : fileName + extension;
    PsiFile file = PsiFileFactory.getInstance(directory.getProject()).createFileFromText(name, template.getText(props));
    return directory.add(file);
  }
}
