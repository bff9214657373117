// Stand-in for the host IDE's FrameworkTypeEx: a framework type registered on com.intellij.framework.type.
package com.intellij.framework;

import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class FrameworkTypeEx extends FrameworkType {
  public static final ExtensionPointName<FrameworkTypeEx> EP_NAME = ExtensionPointName.create("com.intellij.framework.type");

  protected FrameworkTypeEx(String id) {
    super(id);
  }

  /** The id of the framework type that this one extends; null for a framework of its own. */
  public String getUnderlyingFrameworkTypeId() {
    return null;
  }
}
