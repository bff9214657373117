package com.intellij.spring.ws.inspections;

import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Text edits of the Spring Web Services quick fixes: they write XML into the project (a new context file
 * in a folder, or elements before the end of a file's root tag, through the file's document).
 */
public final class SpringWebServicesFixUtil {
  private SpringWebServicesFixUtil() {
  }

  /** Inserts the text just before the closing tag of the file's root element; false when the file has none. */
  public static boolean insertBeforeRootEnd(@NotNull PsiFile file, @NotNull String rootLocalName, @NotNull String text) {
    PsiDocumentManager documents = PsiDocumentManager.getInstance(file.getProject());
    Document document = documents.getDocument(file);
    int end = document == null ? -1 : findRootEnd(document.getText(), rootLocalName);
    if (end < 0) return false;
    document.insertString(end, text);
    documents.commitDocument(document);
    return true;
  }

  /** The offset of the last closing tag of the root element (with or without a namespace prefix), or -1. */
  static int findRootEnd(@NotNull String content, @NotNull String rootLocalName) {
    int plain = content.lastIndexOf("</" + rootLocalName + ">");
    int prefixed = -1;
    int colon = content.lastIndexOf(":" + rootLocalName + ">");
    if (colon >= 0) {
      int open = content.lastIndexOf("</", colon);
      if (open >= 0 && content.substring(open + 2, colon).matches("[\\w.-]+")) prefixed = open;
    }
    return Math.max(plain, prefixed);
  }

  /** Adds a new file to the folder; false when it holds one of that name already. */
  public static boolean createFile(@NotNull PsiDirectory directory, @NotNull String name, @NotNull String text) {
    if (directory.findFile(name) != null) return false;
    directory.add(PsiFileFactory.getInstance(directory.getProject()).createFileFromText(name, text));
    return true;
  }
}
