// Stand-in for the host IDE's HttpRequestElementTypes: the element types of HTTP request files.
package com.intellij.ws.http.request.psi;

import com.intellij.psi.tree.IElementType;
import com.intellij.ws.http.request.HttpRequestLanguage;

public interface HttpRequestElementTypes {
  /** The {@code ###} line between two requests. */
  IElementType REQUEST_SEPARATOR = new IElementType("REQUEST_SEPARATOR", HttpRequestLanguage.INSTANCE);
}
