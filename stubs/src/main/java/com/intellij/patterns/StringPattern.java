// Stand-in for the host IDE's StringPattern: a pattern over strings.
package com.intellij.patterns;

public class StringPattern extends ObjectPattern<String, StringPattern> {
  protected StringPattern() {
    super(String.class);
  }
}
