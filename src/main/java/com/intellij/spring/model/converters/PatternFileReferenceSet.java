package com.intellij.spring.model.converters;

import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * File references for resource locations that may hold Ant-style patterns, as in
 * {@code classpath*:META-INF/**}{@code /*-context.xml}: a path segment with {@code *} or {@code ?}
 * resolves to every file or folder it matches, and {@code **} to a folder and all folders below it.
 */
public class PatternFileReferenceSet extends FileReferenceSet {
  private static final String ANY_FOLDERS = "**";

  private final Condition<PsiFileSystemItem> myFilter;

  public PatternFileReferenceSet(@NotNull String text,
                                 @NotNull PsiElement element,
                                 int offset,
                                 @NotNull Condition<PsiFileSystemItem> filter) {
    super(text, element, offset, null, true);
    myFilter = filter;
  }

  @Override
  public FileReference createFileReference(TextRange range, int index, String text) {
    return isAntPattern(text) ? new PatternFileReference(this, range, index, text, myFilter) : super.createFileReference(range, index, text);
  }

  /**
   * Whether the text (a location or one segment of it) holds an Ant wildcard.
   */
  public static boolean isAntPattern(@NotNull String text) {
    return text.indexOf('*') >= 0 || text.indexOf('?') >= 0;
  }

  /**
   * One path segment with wildcards; it resolves to all matching items of the folders that the
   * segments before it resolve to.
   */
  public static class PatternFileReference extends FileReference {
    private final Condition<PsiFileSystemItem> myFilter;

    public PatternFileReference(@NotNull FileReferenceSet fileReferenceSet,
                                TextRange range,
                                int index,
                                String text,
                                @NotNull Condition<PsiFileSystemItem> filter) {
      super(fileReferenceSet, range, index, text);
      myFilter = filter;
    }

    @Override
    protected ResolveResult @NotNull [] innerResolve(boolean caseSensitive, @NotNull PsiFile containingFile) {
      String text = getText();
      Set<PsiFileSystemItem> matches = new LinkedHashSet<>();
      if (ANY_FOLDERS.equals(text)) {
        for (PsiFileSystemItem context : getContexts()) {
          collectFolders(context, matches);
        }
      }
      else {
        Pattern pattern = toRegex(text, caseSensitive);
        for (PsiFileSystemItem context : getContexts()) {
          if (!(context instanceof PsiDirectory directory)) continue;
          for (PsiDirectory subdirectory : directory.getSubdirectories()) {
            if (pattern.matcher(subdirectory.getName()).matches()) matches.add(subdirectory);
          }
          for (PsiFile file : directory.getFiles()) {
            if (pattern.matcher(file.getName()).matches()) matches.add(file);
          }
        }
      }
      // Folders in the middle of the path only lead to the next segment, so the filter judges
      // what the last segment finds.
      return matches.stream()
        .filter(item -> (item.isDirectory() && !isLast()) || myFilter.value(item))
        .map(PsiElementResolveResult::new)
        .toArray(ResolveResult[]::new);
    }

    /**
     * The folder and every folder below it.
     */
    private static void collectFolders(@NotNull PsiFileSystemItem root, @NotNull Set<PsiFileSystemItem> result) {
      if (!(root instanceof PsiDirectory)) return;
      Deque<PsiDirectory> queue = new ArrayDeque<>();
      queue.add((PsiDirectory)root);
      while (!queue.isEmpty()) {
        PsiDirectory directory = queue.poll();
        if (result.add(directory)) {
          queue.addAll(List.of(directory.getSubdirectories()));
        }
      }
    }

    /**
     * {@code *} stands for any characters of one name, {@code ?} for one character.
     */
    @NotNull
    private static Pattern toRegex(@NotNull String antPattern, boolean caseSensitive) {
      StringBuilder regex = new StringBuilder();
      StringBuilder literal = new StringBuilder();
      for (char c : antPattern.toCharArray()) {
        if (c == '*' || c == '?') {
          if (!literal.isEmpty()) {
            regex.append(Pattern.quote(literal.toString()));
            literal.setLength(0);
          }
          regex.append(c == '*' ? ".*" : ".");
        }
        else {
          literal.append(c);
        }
      }
      if (!literal.isEmpty()) regex.append(Pattern.quote(literal.toString()));
      return Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
    }
  }
}
