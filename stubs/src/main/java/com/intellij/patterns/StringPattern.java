// Stand-in for the host IDE's StringPattern: a pattern over strings.
package com.intellij.patterns;

public class StringPattern extends ObjectPattern<String, StringPattern> {
  public StringPattern equalTo(String value) {
    return with(new PatternCondition<String>("equalTo") {
      @Override
      public boolean accepts(String s, com.intellij.util.ProcessingContext context) {
        return value.equals(s);
      }
    });
  }

  public StringPattern startsWith(String prefix) {
    return with(new PatternCondition<String>("startsWith") {
      @Override
      public boolean accepts(String s, com.intellij.util.ProcessingContext context) {
        return s.startsWith(prefix);
      }
    });
  }

  public StringPattern endsWith(String suffix) {
    return with(new PatternCondition<String>("endsWith") {
      @Override
      public boolean accepts(String s, com.intellij.util.ProcessingContext context) {
        return s.endsWith(suffix);
      }
    });
  }

  protected StringPattern() {
    super(String.class);
  }
}
