// Stand-in for the host IDE's FileTemplateUtil: creates a file in a directory from a template filled in with properties.
package com.intellij.ide.fileTemplates;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.util.IncorrectOperationException;

import java.util.Properties;

public final class FileTemplateUtil {
  private FileTemplateUtil() {
  }

  /** Adds to the directory the file "fileName.extension" with the template's text filled in; fails where the directory takes no files. */
  public static PsiElement createFromTemplate(FileTemplate template, String fileName, Properties props, PsiDirectory directory) {
    String name = template.getExtension().isEmpty() ? fileName : fileName + "." + template.getExtension();
    FileType fileType = FileTypeRegistry.getInstance().getFileTypeByFileName(name);
    if (fileType == null) throw new IncorrectOperationException("Unknown file type of " + name);
    PsiFile file = PsiFileFactory.getInstance(directory.getProject()).createFileFromText(name, fileType, template.getText(props));
    return directory.add(file);
  }
}
