package com.intellij.spring.model.utils.resources;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiReference;
import com.intellij.spring.model.xml.beans.SpringProperty;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * References to Spring resource locations ({@code classpath:}, {@code classpath*:}, plain paths and
 * Ant patterns) and the files and folders they point to.
 */
public abstract class SpringResourcesUtil {
  public static SpringResourcesUtil getInstance() {
    return ApplicationManager.getApplication().getService(SpringResourcesUtil.class);
  }

  /**
   * References for a location that carries a recognised prefix; none for other text.
   */
  public abstract PsiReference[] getReferences(@NotNull SpringResourcesBuilder springResourcesBuilder);

  /**
   * Like {@link #getReferences}, but text without a prefix is taken as a class path location.
   */
  public abstract PsiReference[] getClassPathReferences(@NotNull SpringResourcesBuilder springResourcesBuilder);

  /**
   * The files and folders that the references resolve to and that the condition accepts.
   */
  public abstract <T extends PsiFileSystemItem> Collection<T> getResourceItems(PsiReference[] psiReferences,
                                                                              Condition<PsiFileSystemItem> condition);

  /**
   * The files and folders that the value of a bean property points to.
   */
  @NotNull
  public abstract <V extends PsiFileSystemItem> Collection<V> getResourceItems(@NotNull SpringProperty property,
                                                                              @NotNull Condition<PsiFileSystemItem> filter);

  /**
   * The location text by which the file can be referred to, or null.
   */
  @Nullable
  public abstract String getResourceFileReferenceString(PsiFile resourceFile);
}
