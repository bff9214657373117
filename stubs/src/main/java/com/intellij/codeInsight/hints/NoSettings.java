// Stand-in for the host IDE's NoSettings: the settings of an inlay hints provider that has none.
package com.intellij.codeInsight.hints;

public final class NoSettings {
}
