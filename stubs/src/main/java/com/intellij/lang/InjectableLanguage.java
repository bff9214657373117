// Stand-in for the host IDE's InjectableLanguage: marks a language that can be injected into string literals.
package com.intellij.lang;

public interface InjectableLanguage {
}
