// Stand-in for the host IDE's JsonFileImpl: the PSI of a JSON file: the text as one element (the stand-in does not parse
// JSON into a tree).
package com.intellij.json.psi.impl;

import com.intellij.json.psi.JsonFile;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;

public class JsonFileImpl extends PsiPlainTextFileImpl implements JsonFile {
  public JsonFileImpl(Project project, VirtualFile virtualFile, String text) {
    super(project, virtualFile, text, com.intellij.lang.Language.findLanguageByID("JSON"));
  }

  @Override
  public String toString() {
    return "JsonFile:" + getName();
  }
}
