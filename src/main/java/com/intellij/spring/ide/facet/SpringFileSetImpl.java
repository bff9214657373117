/*
 * A Spring file set whose icon defaults to the shared file-set icon; it can be built from an id
 * and name, from existing data, or by copying another file set together with its icon, and its
 * name serves as its text form.
 */
package com.intellij.spring.ide.facet;

import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.SpringFileSetData;

import javax.swing.Icon;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Internal class, please don't use from plugins
 */
@ApiStatus.Internal
public class SpringFileSetImpl extends SpringFileSet {

  private Icon myIcon;

  {
    myIcon = SpringApiIcons.FileSet;
  }

  public SpringFileSetImpl(@NonNls @NotNull String id, @NotNull String name, @NotNull SpringFacet facet) {
    this(SpringFileSetData.create(id, name), facet);
  }

  public SpringFileSetImpl(@NonNls @NotNull final SpringFileSetData data, @NotNull final SpringFacet facet) {
    super(data, facet);
  }

  public SpringFileSetImpl(SpringFileSet original) {
    super(original);
    // This replaces the default from the instance initializer, which runs before this body, so a
    // copy keeps the original's icon.
    myIcon = original.getIcon();
  }

  @Override
  public Icon getIcon() {
    return myIcon;
  }

  @Override
  public String toString() {
    return getName();
  }
}
