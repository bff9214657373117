// Stand-in for the host IDE's YAMLElementType: a token or node type of the YAML syntax tree.
package org.jetbrains.yaml;

import com.intellij.psi.tree.IElementType;

public class YAMLElementType extends IElementType {
  public YAMLElementType(String debugName) {
    super(debugName, YAMLLanguage.INSTANCE);
  }
}
