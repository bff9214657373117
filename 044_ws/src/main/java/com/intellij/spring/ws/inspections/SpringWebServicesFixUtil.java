package com.intellij.spring.ws.inspections;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.newvfs.RefreshQueue;
import com.intellij.psi.PsiFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

/**
 * Text edits of the Spring Web Services quick fixes: they write XML into a file of the project (a new
 * context file, or elements before the end of a file's root tag) and refresh it.
 */
public final class SpringWebServicesFixUtil {
  private static final Logger LOG = Logger.getInstance(SpringWebServicesFixUtil.class);

  private SpringWebServicesFixUtil() {
  }

  /** Inserts the text just before the closing tag of the file's root element; false when the file has none. */
  public static boolean insertBeforeRootEnd(@NotNull PsiFile file, @NotNull String rootLocalName, @NotNull String text) {
    VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile == null) return false;
    try {
      Path path = Path.of(virtualFile.getPath());
      String content = Files.readString(path, StandardCharsets.UTF_8);
      int end = findRootEnd(content, rootLocalName);
      if (end < 0) return false;
      Files.writeString(path, content.substring(0, end) + text + content.substring(end), StandardCharsets.UTF_8);
      RefreshQueue.getInstance().refresh(false, false, null, virtualFile);
      return true;
    }
    catch (IOException e) {
      LOG.warn("Cannot change " + virtualFile.getPath() + ": " + e.getMessage(), e);
      return false;
    }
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

  /** Writes a new file into the folder; false when it exists already or cannot be written. */
  public static boolean createFile(@NotNull VirtualFile directory, @NotNull String name, @NotNull String text) {
    Path path = Path.of(directory.getPath(), name);
    if (Files.exists(path)) return false;
    try {
      Files.writeString(path, text, StandardCharsets.UTF_8);
      RefreshQueue.getInstance().refresh(false, false, null, directory);
      return true;
    }
    catch (IOException e) {
      LOG.warn("Cannot create " + path + ": " + e.getMessage(), e);
      return false;
    }
  }
}
