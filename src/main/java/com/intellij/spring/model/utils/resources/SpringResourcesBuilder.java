package com.intellij.spring.model.utils.resources;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Conditions;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What {@link SpringResourcesUtil} needs to build references for one resource location: the
 * element, the location text and where it starts in the element, and the options of the
 * references. Made with {@link #create} and set up with the chained setters.
 */
public final class SpringResourcesBuilder {
  private final PsiElement myElement;
  private final String myText;
  private int myOffset;
  private boolean mySoft;
  private boolean myEndingSlashNotAllowed = true;
  private boolean myFromRoot;
  private Condition<PsiFileSystemItem> myFilter = Conditions.alwaysTrue();
  @Nullable private String myTemplateName;
  private Module @NotNull [] myModules = Module.EMPTY_ARRAY;

  private SpringResourcesBuilder(@NotNull PsiElement element, @NotNull String text) {
    myElement = element;
    myText = text;
  }

  /**
   * A builder for the location text written in the element, starting at offset 0 of the element;
   * the references are hard, a trailing slash is not allowed and every file is accepted.
   */
  @NotNull
  public static SpringResourcesBuilder create(@NotNull PsiElement element, @NotNull String text) {
    return new SpringResourcesBuilder(element, text);
  }

  /**
   * A builder for the location text written in the element from the offset on.
   */
  @NotNull
  public static SpringResourcesBuilder create(@NotNull PsiElement element, @NotNull String text, int offset) {
    return new SpringResourcesBuilder(element, text).offset(offset);
  }

  /**
   * Whether the location is taken from the root of its modules (a path starting with "/") rather than relative to the
   * element's file.
   */
  @NotNull
  public SpringResourcesBuilder fromRoot(boolean fromRoot) {
    myFromRoot = fromRoot;
    return this;
  }

  public boolean isFromRoot() {
    return myFromRoot;
  }

  /**
   * Where the location text starts in the element's text.
   */
  @NotNull
  public SpringResourcesBuilder offset(int offset) {
    myOffset = offset;
    return this;
  }

  @NotNull
  public SpringResourcesBuilder soft(boolean soft) {
    mySoft = soft;
    return this;
  }

  @NotNull
  public SpringResourcesBuilder endingSlashNotAllowed(boolean endingSlashNotAllowed) {
    myEndingSlashNotAllowed = endingSlashNotAllowed;
    return this;
  }

  /**
   * The files and folders the references may resolve to.
   */
  @NotNull
  public SpringResourcesBuilder filter(@NotNull Condition<PsiFileSystemItem> filter) {
    myFilter = filter;
    return this;
  }

  /**
   * The file template offered when a referenced file does not exist.
   */
  @NotNull
  public SpringResourcesBuilder newFileTemplateName(@Nullable String templateName) {
    myTemplateName = templateName;
    return this;
  }

  /**
   * The modules whose roots the location is looked up in; none means the element's own module.
   */
  @NotNull
  public SpringResourcesBuilder modules(Module @NotNull ... modules) {
    myModules = modules;
    return this;
  }

  @NotNull
  public PsiElement getElement() {
    return myElement;
  }

  @NotNull
  public String getText() {
    return myText;
  }

  public int getOffset() {
    return myOffset;
  }

  public boolean isSoft() {
    return mySoft;
  }

  public boolean isEndingSlashNotAllowed() {
    return myEndingSlashNotAllowed;
  }

  @NotNull
  public Condition<PsiFileSystemItem> getFilter() {
    return myFilter;
  }

  @Nullable
  public String getTemplateName() {
    return myTemplateName;
  }

  public Module @NotNull [] getModules() {
    return myModules;
  }
}
