// Stand-in for the host IDE's InlayPresentation: what an inlay hint shows in the editor (the painting API is not part of the stand-in).
package com.intellij.codeInsight.hints.presentation;

public interface InlayPresentation {
}
