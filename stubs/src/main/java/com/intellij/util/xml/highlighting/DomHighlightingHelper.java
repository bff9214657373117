// Stand-in for the host IDE's DomHighlightingHelper: the host's common DOM checks, handed to a DOM inspection.
package com.intellij.util.xml.highlighting;

public abstract class DomHighlightingHelper {
}
