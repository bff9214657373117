// Stand-in for the host IDE's YAMLTokenTypes: the token types of the YAML lexer.
package org.jetbrains.yaml;

import com.intellij.psi.tree.IElementType;

/**
 * Fewer tokens than the real YAMLTokenTypes; braces, brackets and commas are absent.
 */
public interface YAMLTokenTypes {
  IElementType COMMENT = new YAMLElementType("comment");
  IElementType TEXT = new YAMLElementType("text");
  IElementType SCALAR_KEY = new YAMLElementType("scalar key");
  IElementType SCALAR_TEXT = new YAMLElementType("scalar text");
  IElementType SCALAR_STRING = new YAMLElementType("scalar string");
  IElementType SCALAR_DSTRING = new YAMLElementType("scalar dstring");
  IElementType COLON = new YAMLElementType(":");
  IElementType SEQUENCE_MARKER = new YAMLElementType("-");
  IElementType INDENT = new YAMLElementType("indent");
  IElementType EOL = new YAMLElementType("Eol");
  IElementType DOCUMENT_MARKER = new YAMLElementType("---");
}
