// Stand-in for the host IDE's ELParserUtil: helpers of generated EL parsers, a stack of nesting states kept on the builder.
package com.intellij.psi.impl.source.jsp.el;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.parser.GeneratedParserUtilBase;
import com.intellij.openapi.util.Key;

import java.util.ArrayDeque;
import java.util.Deque;

public class ELParserUtil extends GeneratedParserUtilBase {
  private static final Key<Deque<Integer>> STATES = Key.create("ELParserUtil.states");

  private static Deque<Integer> states(PsiBuilder builder) {
    Deque<Integer> states = builder.getUserData(STATES);
    if (states == null) {
      states = new ArrayDeque<>();
      builder.putUserData(STATES, states);
    }
    return states;
  }

  /** Enters a nesting state (inside parentheses, inside a conditional); always succeeds. */
  public static boolean push(PsiBuilder builder, int level, int state) {
    states(builder).push(state);
    return true;
  }

  /** Leaves the innermost nesting state; always succeeds. */
  public static boolean pop(PsiBuilder builder, int level) {
    Deque<Integer> states = states(builder);
    if (!states.isEmpty()) states.pop();
    return true;
  }

  /** The innermost nesting state, or -1 outside all. */
  public static int current(PsiBuilder builder) {
    Deque<Integer> states = states(builder);
    return states.isEmpty() ? -1 : states.peek();
  }
}
