package com.intellij.spring.perspectives.diagrams.beans;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the wrapped element (two wrappers of one element are equal) and reads back the FQN strings
 * that wrappers write as {@code key=value} pairs joined by {@code ;}.
 */
public abstract class SpringElementWrapperBase<T> implements SpringElementWrapper<T> {
  private final T myWrapped;

  protected SpringElementWrapperBase(@NotNull T wrapped) {
    myWrapped = wrapped;
  }

  @Override
  @NotNull
  public T getWrapped() {
    return myWrapped;
  }

  /**
   * The pairs of an FQN in their order, e.g. "module=app;bean_name=dataSource" gives
   * {module=app, bean_name=dataSource}. A part without "=" is skipped; a value may contain "=".
   */
  @NotNull
  protected static Map<String, String> split(@Nullable String fqn) {
    final Map<String, String> result = new LinkedHashMap<>();
    if (StringUtil.isEmpty(fqn)) return result;
    for (String part : fqn.split(";")) {
      final int index = part.indexOf('=');
      if (index > 0) {
        result.put(part.substring(0, index), part.substring(index + 1));
      }
    }
    return result;
  }

  /**
   * The XML file at the path, on disk or inside a jar ("lib.jar!/path"); null when there is none.
   */
  @Nullable
  protected static XmlFile findFile(@NotNull Project project, @Nullable String path) {
    if (StringUtil.isEmptyOrSpaces(path)) return null;
    final VirtualFile virtualFile = path.contains(JarFileSystem.JAR_SEPARATOR)
                                    ? JarFileSystem.getInstance().findFileByPath(path)
                                    : LocalFileSystem.getInstance().findFileByPath(path);
    if (virtualFile == null) return null;
    final PsiFile psiFile = PsiManager.getInstance(project).findFile(virtualFile);
    return psiFile instanceof XmlFile xmlFile ? xmlFile : null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return myWrapped.equals(((SpringElementWrapperBase<?>)o).myWrapped);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(myWrapped);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + myWrapped + ")";
  }
}
