/*
 * Builds IntelliJ references for Spring resource location strings and gathers the files and
 * folders they resolve to. Both public reference methods first call getPsiReferences, which picks
 * a case by prefix. Blank or http: text gets one reference that points at its own element.
 * classpath: and classpath*: text goes to getClasspathReferences with the prefix removed. For
 * other text, getReferences returns an empty array and getClassPathReferences resolves the whole
 * text as a classpath path. getResourceItems then turns such a reference array into an ordered
 * collection of file system items with duplicates removed.
 */
package com.intellij.spring.model.utils.resources.impl;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FilePathReferenceProvider;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;
import com.intellij.spring.model.converters.PatternFileReferenceSet;
import com.intellij.spring.model.utils.resources.SpringResourcesBuilder;
import com.intellij.spring.model.utils.resources.SpringResourcesUtil;
import com.intellij.spring.model.xml.beans.SpringProperty;
import com.intellij.util.Function;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.stream.Stream;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringResourcesUtilImpl extends SpringResourcesUtil {

  @NonNls private static final String CLASSPATH_COLON = "classpath:";

  @NonNls private static final String CLASSPATH_ASTERISK_COLON = "classpath*:";
  @NonNls private static final String HTTP_COLON = "http:";

  /**
   * This reference resolves to the element it sits in, so it is not flagged as unresolved. Its
   * completion variants are the two classpath prefixes, shown in bold.
   */
  private static final Function<SpringResourcesBuilder, PsiReferenceBase<PsiElement>> CREATE_REFERENCE = springResourcesBuilder -> new PsiReferenceBase<>(springResourcesBuilder.getElement(), createRangeInElement(springResourcesBuilder), springResourcesBuilder.isSoft()) {

    @Override
    public PsiElement resolve() {
      return getElement();
    }

    @Override
    public Object @NotNull [] getVariants() {
      return Stream.of(CLASSPATH_COLON, CLASSPATH_ASTERISK_COLON).map(LookupElementBuilder::create).map(LookupElementBuilder::bold).toArray();
    }
  };

  /**
   * The range covers the text up to the first colon, or the whole text if there is no colon,
   * shifted by the builder offset. For example, "http:x" at offset 1 gives index 4 and range
   * (1,5), which covers "http".
   */
  private static TextRange createRangeInElement(final SpringResourcesBuilder springResourcesBuilder) {
    String text = springResourcesBuilder.getText();
    int index = text.indexOf(":");
    if (index == -1) {
      index = text.length();
    }
    int offset = springResourcesBuilder.getOffset();
    return TextRange.create(offset, offset + index);
  }

  @Override
  public PsiReference[] getReferences(@NotNull final SpringResourcesBuilder springResourcesBuilder) {
    PsiReference[] psiReferences = getPsiReferences(springResourcesBuilder);
    // Null means the text matched no prefix case, so plain locations get no references here.
    if (psiReferences != null) return psiReferences;
    return PsiReference.EMPTY_ARRAY;
  }

  @Override
  public PsiReference[] getClassPathReferences(@NotNull final SpringResourcesBuilder springResourcesBuilder) {
    final PsiReference[] psiReferences = getPsiReferences(springResourcesBuilder);
    if (psiReferences != null) return psiReferences;
    // Unprefixed text is still resolved as a classpath path, using the full text and the original
    // offset.
    return getClasspathReferences(springResourcesBuilder, null);
  }

  private static PsiReference @Nullable [] getPsiReferences(@NotNull final SpringResourcesBuilder springResourcesBuilder) {
    final String text = springResourcesBuilder.getText();

    // blank text and http: locations get a single self-reference offering the classpath prefixes
    if (StringUtil.isEmptyOrSpaces(text) || text.startsWith(HTTP_COLON)) {
      return new PsiReference[]{CREATE_REFERENCE.apply(springResourcesBuilder)};
    }

    if (text.startsWith(CLASSPATH_COLON)) {
      return getClasspathReferences(springResourcesBuilder, CLASSPATH_COLON);
    }

    if (text.startsWith(CLASSPATH_ASTERISK_COLON)) {
      return getClasspathReferences(springResourcesBuilder, CLASSPATH_ASTERISK_COLON);
    }

    // Returning null lets each caller choose its own fallback for text that matched no case.
    return null;
  }

  /**
   * When a prefix is given, it is removed and the offset moves past it, so the segment ranges
   * start after the prefix.
   */
  private static PsiReference[] getClasspathReferences(final SpringResourcesBuilder springResourcesBuilder, @Nullable final String classpath) {
    final FilePathReferenceProvider filePathReferenceProvider = new FilePathReferenceProvider(springResourcesBuilder.isEndingSlashNotAllowed()) {
      @Override
      protected FileReference createFileReference(final FileReferenceSet fileReferenceSet,
                                                  final TextRange textRange,
                                                  final int index,
                                                  final String text) {
        // A segment containing Ant wildcards becomes a pattern reference that applies the builder
        // filter. Any other segment becomes a plain file reference whose new-file template comes
        // from the builder.
        if (PatternFileReferenceSet.isAntPattern(text)) {
          return new PatternFileReferenceSet.PatternFileReference(fileReferenceSet, textRange, index, text,
                                                                  springResourcesBuilder.getFilter());
        }
        return new FileReference(fileReferenceSet, textRange, index, text) {
          @Override
          @Nullable
          public String getNewFileTemplateName() {
            return springResourcesBuilder.getTemplateName();
          }
        };
      }

      @Override
      protected boolean isPsiElementAccepted(final PsiElement psiElement) {
          // A resolve target must pass the provider's own check, must be a file system item, and
          // must satisfy the builder filter.
          return super.isPsiElementAccepted(psiElement) &&
                 psiElement instanceof PsiFileSystemItem &&
                    springResourcesBuilder.getFilter().value((PsiFileSystemItem)psiElement);
      }
    };

    String text = springResourcesBuilder.getText();
    int offset = springResourcesBuilder.getOffset();
    if (classpath != null) {
      // The text is known to start with this prefix, so only the prefix is removed. For example,
      // "classpath:a/b.xml" at offset 1 becomes "a/b.xml" at offset 11.
      text = StringUtil.substringAfter(text, classpath);
      offset += classpath.length();
    }

    return filePathReferenceProvider.getReferencesByElement(springResourcesBuilder.getElement(), text, offset, springResourcesBuilder.isSoft(), springResourcesBuilder.getModules());
  }

  @Override
  public <T extends PsiFileSystemItem> Collection<T> getResourceItems(final PsiReference[] psiReferences, final Condition<PsiFileSystemItem> condition) {
    // A LinkedHashSet keeps the order of resolution and drops items reached through several
    // references.
    final Collection<T> result = new LinkedHashSet<>();
    FileReferenceSet lastFileReferenceSet = null;
    for (PsiReference psiReference : psiReferences) {
      if (psiReference instanceof FileReference) {
        final FileReference fileReference = (FileReference)psiReference;
        final FileReferenceSet fileReferenceSet = fileReference.getFileReferenceSet();
        // Only the previous set is remembered, so references from one set are skipped only when
        // they sit next to each other in the array.
        if (fileReferenceSet == lastFileReferenceSet) continue;
        lastFileReferenceSet = fileReferenceSet;
        // The last segment resolves the full path; for "a/b.xml" it is the "b.xml" reference.
        psiReference = fileReferenceSet.getLastReference();
        if (psiReference == null) continue;
      }

      final Stream<PsiElement> psiElements;
      if (psiReference instanceof PsiPolyVariantReference) {
        final PsiPolyVariantReference polyVariantReference = (PsiPolyVariantReference)psiReference;
        // A poly-variant reference may yield several results, and the element of each one is
        // collected.
        psiElements = Arrays.stream(polyVariantReference.multiResolve(false)).map(ResolveResult::getElement);
      }
      else {
        psiElements = Stream.of(psiReference.resolve());
      }
      result.addAll(
        psiElements
          .filter(psiElement -> psiElement instanceof PsiFileSystemItem && condition.value((PsiFileSystemItem)psiElement))
          .map(psiElement -> (T)psiElement)
          .toList());
    }
    return result;
  }


  /**
   * Lookup by property is not provided here; every call throws UnsupportedOperationException.
   */
  @Override
  @NotNull
  public <V extends PsiFileSystemItem> Collection<V> getResourceItems(@NotNull SpringProperty property, @NotNull Condition<PsiFileSystemItem> filter) {
    throw new UnsupportedOperationException();
  }

  /**
   * Every call to this method also throws UnsupportedOperationException.
   */
  @Nullable
  @Override
  public String getResourceFileReferenceString(PsiFile resourceFile) {
    throw new UnsupportedOperationException();
  }
}
