package com.intellij.spring.el;

import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Finds the SpEL expressions of a template text: each "#{...}" with its delimiters. Braces nest, and braces
 * inside quoted strings of the expression do not count. An expression left open runs to the end of the text,
 * less a closing quote of the host.
 */
public final class SpringElTemplateParser {
  private SpringElTemplateParser() {
  }

  @NotNull
  public static List<TextRange> parse(@NotNull String text) {
    List<TextRange> result = new ArrayList<>();
    int i = 0;
    while (true) {
      int start = text.indexOf("#{", i);
      if (start < 0) break;
      int depth = 0;
      char quote = 0;
      int end = -1;
      for (int j = start + 1; j < text.length(); j++) {
        char c = text.charAt(j);
        if (quote != 0) {
          if (c == quote) quote = 0;
        }
        else if (c == '\'' || c == '"' && j != text.length() - 1) {
          // a double quote at the very end is the host's closing quote, not a string of the expression
          quote = c;
        }
        else if (c == '{') {
          depth++;
        }
        else if (c == '}') {
          depth--;
          if (depth == 0) {
            end = j + 1;
            break;
          }
        }
      }
      if (end < 0) {
        end = text.length();
        if (end > start + 2 && (text.endsWith("\"") || text.endsWith("'"))) end--;
        result.add(new TextRange(start, end));
        break;
      }
      result.add(new TextRange(start, end));
      i = end;
    }
    return result;
  }
}
