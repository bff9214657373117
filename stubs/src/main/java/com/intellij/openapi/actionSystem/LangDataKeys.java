// Stand-in for the host IDE's LangDataKeys: data context keys of the language layer (module, IDE view ...).
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.module.Module;

public class LangDataKeys extends PlatformDataKeys {
  public static final DataKey<Module> MODULE = DataKey.create("module");
  /** The module a view (e.g. a tool window) is about. */
  public static final DataKey<Module> MODULE_CONTEXT = DataKey.create("context.Module");
  public static final DataKey<com.intellij.ide.IdeView> IDE_VIEW = DataKey.create("IDEView");
}
