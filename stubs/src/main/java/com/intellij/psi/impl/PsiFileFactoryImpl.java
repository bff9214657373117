// Stand-in for the host IDE's PsiFileFactoryImpl: makes a PSI file from text over an in-memory virtual file; the
// stand-in knows the formats that its file loader reads, any other text becomes a plain text file.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;

public class PsiFileFactoryImpl extends PsiFileFactory {
  private final Project myProject;

  public PsiFileFactoryImpl(Project project) {
    myProject = project;
  }

  @Override
  public PsiFile createFileFromText(String name, FileType fileType, CharSequence text) {
    Language language = fileType instanceof LanguageFileType languageFileType ? languageFileType.getLanguage() : null;
    return create(name, language, text);
  }

  @Override
  public PsiFile createFileFromText(String name, Language language, CharSequence text) {
    return create(name, language, text);
  }

  private PsiFile create(String name, Language language, CharSequence text) {
    VirtualFile file = new LightVirtualFile(name, text.toString());
    PsiFile loaded = PsiFileLoader.createPsiFile(myProject, file, text.toString());
    return loaded != null ? loaded : new PsiPlainTextFileImpl(myProject, file, text.toString(), language);
  }
}
