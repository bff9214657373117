// Stand-in for the host IDE's PsiFileFactory: makes PSI files from text that live in no folder.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.PsiFileFactoryImpl;

public abstract class PsiFileFactory {
  public static PsiFileFactory getInstance(Project project) {
    PsiFileFactory factory = project.getService(PsiFileFactory.class);
    return factory != null ? factory : new PsiFileFactoryImpl(project);
  }

  public abstract PsiFile createFileFromText(String name, FileType fileType, CharSequence text);

  public abstract PsiFile createFileFromText(String name, Language language, CharSequence text);

  /** A file of the name, of the file type its name tells. */
  public PsiFile createFileFromText(String name, String text) {
    return createFileFromText(name, com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().getFileTypeByFileName(name), text);
  }

  /** A file named "dummy" in the language. */
  public PsiFile createFileFromText(Language language, CharSequence text) {
    return createFileFromText("dummy", language, text);
  }
}
