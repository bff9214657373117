// Stand-in for the host IDE's PlatformDataKeys: more keys of a data context (it also offers the common ones).
package com.intellij.openapi.actionSystem;

public class PlatformDataKeys extends CommonDataKeys {
  public static final DataKey<java.awt.Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");
}
