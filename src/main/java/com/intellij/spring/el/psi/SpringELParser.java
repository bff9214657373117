/*
 * Recursive-descent parser that turns the token stream held by a PsiBuilder into a tree of Spring
 * expression nodes. parse and parseLight choose an entry rule from the requested element type; any
 * other type falls back to root, which accepts an optional '#{...}' wrapper. Every rule opens a
 * marker with enter_section_, consumes tokens, then either closes the marker as a node or rolls it
 * back with exit_section_. ELExpression reads one primary form and hands off to ELExpression_0,
 * which loops over infix and postfix forms gated by a priority g, wrapping the tree built so far
 * on each pass. Each rule passes a deeper level l so recursion_guard_ can stop excessive nesting.
 */
package com.intellij.spring.el.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.PsiParser;
import com.intellij.psi.impl.source.jsp.el.ELParserUtil;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import static com.intellij.lang.parser.GeneratedParserUtilBase.*;
import static com.intellij.psi.jsp.el.ELTokenType.*;
import static com.intellij.spring.el.psi.SpringELElementTypes.*;

/**
 * Holds no mutable state; the rules are static and share state only through the builder they are
 * handed.
 */
public class SpringELParser implements PsiParser {
  @Override
  public ASTNode parse(IElementType t, PsiBuilder b) {
    // parseLight only fills the builder, so the finished tree is taken from the same builder
    // afterwards.
    parseLight(t, b);
    return b.getTreeBuilt();
  }

  public void parseLight(IElementType t, PsiBuilder b) {
    boolean r;
    // b is reassigned to the adapted builder, and every later call in this method uses that
    // reassigned value.
    b = adapt_builder_(t, b, this, EXTENDS_SETS_);
    // The _COLLAPSE_ section asks the builder to fold the requested root into a single child of a
    // related type, using EXTENDS_SETS_.
    Marker m = enter_section_(b, 0, _COLLAPSE_, null);
    // Node types built by the operator loop enter ELExpression with g one below the threshold
    // their own branch in ELExpression_0 tests, so that branch may still run while looser ones
    // cannot. For EL_BINARY_ADDITION_EXPRESSION g is 4: ConditionOp needs g < 4 and is skipped,
    // while AddOp needs g < 5 and may run.
    if (t == EL_ARRAY_LITERAL) {
      r = ELArrayLiteral(b, 0);
    }
    else if (t == EL_ASSIGNMENT_EXPRESSION) {
      r = ELExpression(b, 0, 2);
    }
    else if (t == EL_BEAN_REFERENCE_EXPRESSION) {
      r = ELBeanReferenceExpression(b, 0);
    }
    else if (t == EL_BINARY_ADDITION_EXPRESSION) {
      r = ELExpression(b, 0, 4);
    }
    else if (t == EL_BINARY_CONDITION_EXPRESSION) {
      r = ELExpression(b, 0, 3);
    }
    else if (t == EL_BINARY_MULTIPLY_EXPRESSION) {
      r = ELExpression(b, 0, 5);
    }
    else if (t == EL_CONDITIONAL_EXPRESSION) {
      r = ELExpression(b, 0, 1);
    }
    else if (t == EL_EXPRESSION) {
      // g = -1 passes every threshold in ELExpression_0, so all infix and postfix forms are
      // allowed.
      r = ELExpression(b, 0, -1);
    }
    else if (t == EL_LITERAL_EXPRESSION) {
      r = ELLiteralExpression(b, 0);
    }
    else if (t == EL_METHOD_CALL_EXPRESSION) {
      r = ELExpression(b, 0, 6);
    }
    else if (t == EL_NEW_EXPRESSION) {
      r = ELNewExpression(b, 0);
    }
    else if (t == EL_PARAMETER_LIST) {
      r = ELParameterList(b, 0);
    }
    else if (t == EL_PARENTHESIZED_EXPRESSION) {
      r = ELParenthesizedExpression(b, 0);
    }
    else if (t == EL_PROPERTY_PLACEHOLDER_EXPRESSION) {
      r = ELPropertyPlaceholderExpression(b, 0);
    }
    else if (t == EL_PROPERTY_REFERENCE) {
      r = ELPropertyReference(b, 0);
    }
    else if (t == EL_QUALIFIED_TYPE) {
      r = ELQualifiedType(b, 0);
    }
    else if (t == EL_SELECT_EXPRESSION) {
      r = ELExpression(b, 0, 9);
    }
    else if (t == EL_SLICE_EXPRESSION) {
      r = ELExpression(b, 0, 10);
    }
    else if (t == EL_TYPE_EXPRESSION) {
      r = ELTypeExpression(b, 0);
    }
    else if (t == EL_UNARY_EXPRESSION) {
      r = ELUnaryExpression(b, 0);
    }
    else if (t == EL_VARIABLE) {
      r = ELVariable(b, 0);
    }
    else {
      // Every other requested type, including the file root, is parsed by root.
      r = parse_root_(t, b, 0);
    }
    // exit_section_ is called with pinned set to true and TRUE_CONDITION, so the root section is
    // closed whether or not r is true.
    exit_section_(b, 0, m, t, r, true, TRUE_CONDITION);
  }

  protected boolean parse_root_(final IElementType t, final PsiBuilder b, final int l) {
    return root(b, l + 1);
  }

  /**
   * Element types grouped here are registered with the builder as related, which the collapse
   * section in parseLight consults. EL_PARAMETER_LIST, EL_PROPERTY_REFERENCE and EL_QUALIFIED_TYPE
   * are not in the group.
   */
  public static final TokenSet[] EXTENDS_SETS_ = new TokenSet[] {
    create_token_set_(EL_ARRAY_LITERAL, EL_ASSIGNMENT_EXPRESSION, EL_BEAN_REFERENCE_EXPRESSION, EL_BINARY_ADDITION_EXPRESSION,
      EL_BINARY_CONDITION_EXPRESSION, EL_BINARY_MULTIPLY_EXPRESSION, EL_CONDITIONAL_EXPRESSION, EL_EXPRESSION,
      EL_LITERAL_EXPRESSION, EL_METHOD_CALL_EXPRESSION, EL_NEW_EXPRESSION, EL_PARENTHESIZED_EXPRESSION,
      EL_PROPERTY_PLACEHOLDER_EXPRESSION, EL_SELECT_EXPRESSION, EL_SLICE_EXPRESSION, EL_TYPE_EXPRESSION,
      EL_UNARY_EXPRESSION, EL_VARIABLE),
  };

  // '+' | '-' | '+='
  static boolean AddOp(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "AddOp")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // '+=' sits at the addition level, so "a += 1" becomes an EL_BINARY_ADDITION_EXPRESSION, not
    // an assignment.
    r = consumeToken(b, "+");
    if (!r) r = consumeToken(b, "-");
    if (!r) r = consumeToken(b, "+=");
    exit_section_(b, m, null, r);
    return r;
  }

  // orOp | andOp | equalityOp | relationalOp
  static boolean ConditionOp(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ConditionOp")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // All four groups share one priority. "a or b and c" gives ((a or b) and c): the right operand
    // is parsed with g = 4, which blocks another ConditionOp, and the outer loop then takes 'and'.
    r = orOp(b, l + 1);
    if (!r) r = andOp(b, l + 1);
    if (!r) r = equalityOp(b, l + 1);
    if (!r) r = relationalOp(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // '(' (ELExpression? (',' ELExpression)*)? ')'
  public static boolean ELParameterList(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParameterList")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, "<el parameter list>");
    // Pinned on '('. Once it is consumed the rule returns true and reports a missing ')' rather
    // than rolling back.
    r = consumeToken(b, "(");
    p = r; // pin = 1
    r = r && report_error_(b, ELParameterList_1(b, l + 1));
    r = p && consumeToken(b, ")") && r;
    exit_section_(b, l, m, EL_PARAMETER_LIST, r, p, null);
    return r || p;
  }

  // (ELExpression? (',' ELExpression)*)?
  private static boolean ELParameterList_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParameterList_1")) return false;
    // The result is ignored, so the empty list "()" is accepted.
    ELParameterList_1_0(b, l + 1);
    return true;
  }

  // ELExpression? (',' ELExpression)*
  private static boolean ELParameterList_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParameterList_1_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, null);
    r = ELParameterList_1_0_0(b, l + 1);
    p = r; // pin = 1
    r = r && ELParameterList_1_0_1(b, l + 1);
    exit_section_(b, l, m, null, r, p, null);
    return r || p;
  }

  // ELExpression?
  private static boolean ELParameterList_1_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParameterList_1_0_0")) return false;
    // A failed expression here consumes nothing and still counts as success.
    ELExpression(b, l + 1, -1);
    return true;
  }

  // (',' ELExpression)*
  private static boolean ELParameterList_1_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParameterList_1_0_1")) return false;
    // Stops the loop if an iteration consumed no tokens, so a zero-width match cannot spin
    // forever.
    int c = current_position_(b);
    while (true) {
      if (!ELParameterList_1_0_1_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "ELParameterList_1_0_1", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  // ',' ELExpression
  private static boolean ELParameterList_1_0_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParameterList_1_0_1_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, null);
    r = consumeToken(b, ",");
    p = r; // pin = 1
    r = r && ELExpression(b, l + 1, -1);
    exit_section_(b, l, m, null, r, p, null);
    return r || p;
  }

  // identifier ('.' identifier)*
  public static boolean ELPropertyReference(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELPropertyReference")) return false;
    // Returns before opening a marker when the next token is not an identifier.
    if (!nextTokenIs(b, JSP_EL_IDENTIFIER)) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, JSP_EL_IDENTIFIER);
    // Trailing dots are left alone. For "a." the '.' step fails for lack of an identifier and is
    // rolled back, so the '.' is left for the caller.
    r = r && ELPropertyReference_1(b, l + 1);
    exit_section_(b, m, EL_PROPERTY_REFERENCE, r);
    return r;
  }

  // ('.' identifier)*
  private static boolean ELPropertyReference_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELPropertyReference_1")) return false;
    int c = current_position_(b);
    while (true) {
      if (!ELPropertyReference_1_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "ELPropertyReference_1", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  // '.' identifier
  private static boolean ELPropertyReference_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELPropertyReference_1_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, ".");
    r = r && consumeToken(b, JSP_EL_IDENTIFIER);
    exit_section_(b, m, null, r);
    return r;
  }

  // ELVariable ( '.' ELVariable)*
  public static boolean ELQualifiedType(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELQualifiedType")) return false;
    if (!nextTokenIs(b, JSP_EL_IDENTIFIER)) return false;
    boolean r;
    Marker m = enter_section_(b);
    // Each segment becomes its own EL_VARIABLE node under the EL_QUALIFIED_TYPE node.
    r = ELVariable(b, l + 1);
    r = r && ELQualifiedType_1(b, l + 1);
    exit_section_(b, m, EL_QUALIFIED_TYPE, r);
    return r;
  }

  // ( '.' ELVariable)*
  private static boolean ELQualifiedType_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELQualifiedType_1")) return false;
    int c = current_position_(b);
    while (true) {
      if (!ELQualifiedType_1_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "ELQualifiedType_1", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  // '.' ELVariable
  private static boolean ELQualifiedType_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELQualifiedType_1_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, ".");
    r = r && ELVariable(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // '*' | '/' | 'div' | '%' | 'mod' | '^'
  static boolean MulOp(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "MulOp")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // '^' shares the multiply level. "a ^ b * c" gives ((a ^ b) * c): the right operand is parsed
    // with g = 6, which blocks another MulOp, so the outer loop takes '*'.
    r = consumeToken(b, "*");
    if (!r) r = consumeToken(b, "/");
    if (!r) r = consumeToken(b, "div");
    if (!r) r = consumeToken(b, "%");
    if (!r) r = consumeToken(b, "mod");
    if (!r) r = consumeToken(b, "^");
    exit_section_(b, m, null, r);
    return r;
  }

  // '-' | '!' | 'not' | 'empty'
  static boolean UnaryOp(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "UnaryOp")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // '-' also appears in AddOp. UnaryOp is only tried when a primary is expected, and AddOp only
    // after an operand, so "a - -b" is a subtraction whose right side is a unary expression.
    r = consumeToken(b, "-");
    if (!r) r = consumeToken(b, "!");
    if (!r) r = consumeToken(b, "not");
    if (!r) r = consumeToken(b, "empty");
    exit_section_(b, m, null, r);
    return r;
  }

  // 'and' | '&&'
  static boolean andOp(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "andOp")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, "and");
    if (!r) r = consumeToken(b, "&&");
    exit_section_(b, m, null, r);
    return r;
  }

  // '==' | '!=' | 'eq' | 'ne' | 'matches' | '?:'
  static boolean equalityOp(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "equalityOp")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, "==");
    if (!r) r = consumeToken(b, "!=");
    if (!r) r = consumeToken(b, "eq");
    if (!r) r = consumeToken(b, "ne");
    // 'matches' and '?:' are parsed at this shared condition level rather than with the
    // conditional or postfix forms.
    if (!r) r = consumeToken(b, "matches");
    if (!r) r = consumeToken(b, "?:");
    exit_section_(b, m, null, r);
    return r;
  }

  // 'or' | '||'
  static boolean orOp(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "orOp")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, "or");
    if (!r) r = consumeToken(b, "||");
    exit_section_(b, m, null, r);
    return r;
  }

  // '>' | 'gt' | '<' | 'lt' | '>=' | 'ge' | '<=' | 'le'
  static boolean relationalOp(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "relationalOp")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, ">");
    if (!r) r = consumeToken(b, "gt");
    if (!r) r = consumeToken(b, "<");
    if (!r) r = consumeToken(b, "lt");
    if (!r) r = consumeToken(b, ">=");
    if (!r) r = consumeToken(b, "ge");
    if (!r) r = consumeToken(b, "<=");
    if (!r) r = consumeToken(b, "le");
    exit_section_(b, m, null, r);
    return r;
  }

  // ('#{' ELExpression '}') | ELExpression
  static boolean root(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "root")) return false;
    boolean r;
    Marker m = enter_section_(b, l, _NONE_, "<expression>");
    // root_0 is not pinned. If anything inside it fails, the whole attempt is rolled back and the
    // bare-expression alternative starts from the same token.
    r = root_0(b, l + 1);
    if (!r) r = ELExpression(b, l + 1, -1);
    // The "<expression>" frame name gives the error text when neither alternative matches.
    exit_section_(b, l, m, null, r, false, null);
    return r;
  }

  // '#{' ELExpression '}'
  private static boolean root_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "root_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = root_0_0(b, l + 1);
    r = r && ELExpression(b, l + 1, -1);
    // The closing brace is required; without it root_0 fails and rolls back.
    r = r && consumeToken(b, "}");
    exit_section_(b, m, null, r);
    return r;
  }

  // '#{'
  private static boolean root_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "root_0_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, "#{");
    exit_section_(b, m, null, r);
    return r;
  }

  // ELPropertyPlaceholderExpression |
  //   ELParenthesizedExpression |
  //   ELNewExpression |
  //   ELTypeExpression |
  //   ELBeanReferenceExpression |
  //   ELVariable |
  //   ELUnaryExpression |
  //   ELArrayLiteral |
  //   ELLiteralExpression
  // followed by any of the left-recursive forms:
  //   ELConditionalExpression |
  //   ELAssignmentExpression |
  //   ELBinaryConditionExpression |
  //   ELBinaryAdditionExpression |
  //   ELBinaryMultiplyExpression |
  //   ELMethodCallExpression |
  //   ELSelectExpression |
  //   ELSliceExpression
  public static boolean ELExpression(PsiBuilder b, int l, int g) {
    if (!recursion_guard_(b, l, "ELExpression")) return false;
    // Records "<expression>" as an expected item, so error messages at this position name it.
    addVariant(b, "<expression>");
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, "<expression>");
    // Alternatives are tried in order and the first match wins. For example, '${' is claimed by
    // the placeholder rule before anything else is tried, and 'new' and 'T' are tried before
    // ELVariable.
    r = ELPropertyPlaceholderExpression(b, l + 1);
    if (!r) r = ELParenthesizedExpression(b, l + 1);
    if (!r) r = ELNewExpression(b, l + 1);
    if (!r) r = ELTypeExpression(b, l + 1);
    if (!r) r = ELBeanReferenceExpression(b, l + 1);
    if (!r) r = ELVariable(b, l + 1);
    if (!r) r = ELUnaryExpression(b, l + 1);
    if (!r) r = ELArrayLiteral(b, l + 1);
    if (!r) r = ELLiteralExpression(b, l + 1);
    // The expression is pinned once any primary matches. ELExpression then returns true even if
    // the operator loop ends with a failed operand.
    p = r;
    r = r && ELExpression_0(b, l + 1, g);
    exit_section_(b, l, m, null, r, p, null);
    return r || p;
  }

  /**
   * Repeatedly extends the node just built. "a + b * c" traces as follows. After a, '+' matches
   * AddOp and the right side is parsed with g = 5. There, after b, MulOp still passes (5 < 6), so
   * '*' takes c at g = 6. That inner loop finds nothing more, giving (a + (b * c)).
   */
  public static boolean ELExpression_0(PsiBuilder b, int l, int g) {
    if (!recursion_guard_(b, l, "ELExpression_0")) return false;
    boolean r = true;
    while (true) {
      // A _LEFT_ section wraps the node completed just before it, so each new node becomes the
      // parent of the tree built so far.
      Marker m = enter_section_(b, l, _LEFT_, null);
      // The middle of a conditional is parsed with g = 2, so it cannot hold another bare '?' but
      // may still hold an assignment, since that needs g < 3.
      if (g < 2 && ELConditionalExpression_0(b, l + 1)) {
        r = report_error_(b, ELExpression(b, l, 2));
        r = ELConditionalExpression_1(b, l + 1) && r;
        exit_section_(b, l, m, EL_CONDITIONAL_EXPRESSION, r, true, null);
      }
      else if (g < 3 && consumeTokenSmart(b, "=")) {
        // The right side uses g = 3, which blocks another '='. "a = b = c" therefore becomes ((a =
        // b) = c), the outer loop taking the second '='.
        r = ELExpression(b, l, 3);
        exit_section_(b, l, m, EL_ASSIGNMENT_EXPRESSION, r, true, null);
      }
      else if (g < 4 && ConditionOp(b, l + 1)) {
        r = ELExpression(b, l, 4);
        exit_section_(b, l, m, EL_BINARY_CONDITION_EXPRESSION, r, true, null);
      }
      else if (g < 5 && AddOp(b, l + 1)) {
        r = ELExpression(b, l, 5);
        exit_section_(b, l, m, EL_BINARY_ADDITION_EXPRESSION, r, true, null);
      }
      else if (g < 6 && MulOp(b, l + 1)) {
        r = ELExpression(b, l, 6);
        exit_section_(b, l, m, EL_BINARY_MULTIPLY_EXPRESSION, r, true, null);
      }
      else if (g < 7 && ELParameterList(b, l + 1)) {
        r = true;
        exit_section_(b, l, m, EL_METHOD_CALL_EXPRESSION, r, true, null);
      }
      else if (g < 10 && ELSelectExpression_0(b, l + 1)) {
        // The right side uses g = 12, above every threshold, so it is a lone primary. "a.b.c"
        // becomes ((a.b).c).
        r = ELExpression(b, l, 12);
        exit_section_(b, l, m, EL_SELECT_EXPRESSION, r, true, null);
      }
      else if (g < 11 && ELSliceExpression_0(b, l + 1)) {
        // The bracket group is the whole suffix, so no right operand follows.
        r = true;
        exit_section_(b, l, m, EL_SLICE_EXPRESSION, r, true, null);
      }
      else {
        // No form matched, so the empty section is dropped and the loop ends.
        exit_section_(b, l, m, null, false, false, null);
        break;
      }
    }
    // r reflects only the last form attempted. A failed right operand inside an earlier iteration
    // leaves that node in place, because each node section above is pinned.
    return r;
  }

  // '${' ELPropertyReference '}'
  public static boolean ELPropertyPlaceholderExpression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELPropertyPlaceholderExpression")) return false;
    boolean r;
    Marker m = enter_section_(b, l, _NONE_, "<el property placeholder expression>");
    // Not pinned. "${a" without '}' is rolled back completely, and ELExpression goes on to try its
    // other alternatives.
    r = consumeTokenSmart(b, "${");
    r = r && ELPropertyReference(b, l + 1);
    r = r && consumeToken(b, "}");
    exit_section_(b, l, m, EL_PROPERTY_PLACEHOLDER_EXPRESSION, r, false, null);
    return r;
  }

  // '(' <push:0> ELExpression ')' <pop>
  public static boolean ELParenthesizedExpression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParenthesizedExpression")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, null);
    r = ELParenthesizedExpression_0(b, l + 1);
    p = r; // pin = 1
    // g = 1 still passes every threshold in ELExpression_0, so the parentheses may enclose any
    // form.
    r = r && ELExpression(b, l, 1);
    // report_error_ records a missing ')' while the pinned node is still closed.
    r = p && report_error_(b, ELParenthesizedExpression_1(b, l + 1)) && r;
    exit_section_(b, l, m, EL_PARENTHESIZED_EXPRESSION, r, p, null);
    return r || p;
  }

  // '(' <push:0>
  private static boolean ELParenthesizedExpression_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParenthesizedExpression_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeTokenSmart(b, "(");
    // Each '(' push is matched by the pop after ')'. A push happens only when '(' was actually
    // consumed.
    r = r && ELParserUtil.push(b, l + 1, 0);
    exit_section_(b, m, null, r);
    return r;
  }

  // ')' <pop>
  private static boolean ELParenthesizedExpression_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELParenthesizedExpression_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, ")");
    r = r && ELParserUtil.pop(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // '?' <push:1>
  private static boolean ELConditionalExpression_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELConditionalExpression_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeTokenSmart(b, "?");
    // Paired with the pop in ELConditionalExpression_1, which runs only after ':' and the else
    // branch have parsed.
    r = r && ELParserUtil.push(b, l + 1, 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // ':' ELExpression <pop>
  private static boolean ELConditionalExpression_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELConditionalExpression_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, ":");
    // The else branch uses g = -1, so "a ? b : c ? d : e" nests to the right as a ? b : (c ? d :
    // e).
    r = r && ELExpression(b, l + 1, -1);
    r = r && ELParserUtil.pop(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // 'new' ELQualifiedType (ELParameterList | ('[' ELLiteralExpression? ']')* ELArrayLiteral?)
  public static boolean ELNewExpression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELNewExpression")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, "<el new expression>");
    // Pinned on 'new'. After it, a missing type or suffix is reported in place.
    r = consumeTokenSmart(b, "new");
    p = r; // pin = 1
    r = r && report_error_(b, ELQualifiedType(b, l + 1));
    r = p && ELNewExpression_2(b, l + 1) && r;
    exit_section_(b, l, m, EL_NEW_EXPRESSION, r, p, null);
    return r || p;
  }

  // ELParameterList | ('[' ELLiteralExpression? ']')* ELArrayLiteral?
  private static boolean ELNewExpression_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELNewExpression_2")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // A parameter list is tried first. When '(' is absent, the dimension path always succeeds
    // because both its parts are optional, so a bare "new a.B" is accepted.
    r = ELParameterList(b, l + 1);
    if (!r) r = ELNewExpression_2_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // ('[' ELLiteralExpression? ']')* ELArrayLiteral?
  private static boolean ELNewExpression_2_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELNewExpression_2_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = ELNewExpression_2_1_0(b, l + 1);
    r = r && ELNewExpression_2_1_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // ('[' ELLiteralExpression? ']')*
  private static boolean ELNewExpression_2_1_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELNewExpression_2_1_0")) return false;
    int c = current_position_(b);
    while (true) {
      // Each '[' ... ']' pair adds one dimension. The size, if present, may only be a literal, for
      // example "new a.B[2][]".
      if (!ELNewExpression_2_1_0_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "ELNewExpression_2_1_0", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  // '[' ELLiteralExpression? ']'
  private static boolean ELNewExpression_2_1_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELNewExpression_2_1_0_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeTokenSmart(b, "[");
    r = r && ELNewExpression_2_1_0_0_1(b, l + 1);
    r = r && consumeToken(b, "]");
    exit_section_(b, m, null, r);
    return r;
  }

  // ELLiteralExpression?
  private static boolean ELNewExpression_2_1_0_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELNewExpression_2_1_0_0_1")) return false;
    ELLiteralExpression(b, l + 1);
    return true;
  }

  // ELArrayLiteral?
  private static boolean ELNewExpression_2_1_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELNewExpression_2_1_1")) return false;
    // An optional trailing array literal supplies initial elements; its absence still counts as
    // success.
    ELArrayLiteral(b, l + 1);
    return true;
  }

  // 'T' '(' ELQualifiedType ')'
  public static boolean ELTypeExpression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELTypeExpression")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, "<el type expression>");
    // Matches a token whose text is 'T' and pins there. Since ELExpression tries this rule before
    // ELVariable, a leading 'T' commits to a type expression.
    r = consumeTokenSmart(b, "T");
    p = r; // pin = 1
    // Each report_error_ lets the following parts still run after a failure, so a missing '(' does
    // not prevent parsing the type and ')'.
    r = r && report_error_(b, consumeToken(b, "("));
    r = p && report_error_(b, ELQualifiedType(b, l + 1)) && r;
    r = p && consumeToken(b, ")") && r;
    exit_section_(b, l, m, EL_TYPE_EXPRESSION, r, p, null);
    return r || p;
  }

  // '.'|'?.'
  private static boolean ELSelectExpression_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELSelectExpression_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // Both the plain dot and the '?.' form produce the same EL_SELECT_EXPRESSION node type.
    r = consumeTokenSmart(b, ".");
    if (!r) r = consumeTokenSmart(b, "?.");
    exit_section_(b, m, null, r);
    return r;
  }

  // ('.!' | '.?' | '.^')? '[' ELExpression ']'
  private static boolean ELSliceExpression_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELSliceExpression_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // The prefix is optional, but '[' is required, so a lone prefix token with no bracket fails
    // the slice.
    r = ELSliceExpression_0_0(b, l + 1);
    r = r && ELSliceExpression_0_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // ('.!' | '.?' | '.^')?
  private static boolean ELSliceExpression_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELSliceExpression_0_0")) return false;
    ELSliceExpression_0_0_0(b, l + 1);
    return true;
  }

  // '.!' | '.?' | '.^'
  private static boolean ELSliceExpression_0_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELSliceExpression_0_0_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeTokenSmart(b, ".!");
    if (!r) r = consumeTokenSmart(b, ".?");
    if (!r) r = consumeTokenSmart(b, ".^");
    exit_section_(b, m, null, r);
    return r;
  }

  // '[' ELExpression ']'
  private static boolean ELSliceExpression_0_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELSliceExpression_0_1")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, null);
    r = consumeTokenSmart(b, "[");
    p = r; // pin = 1
    // Any expression may appear inside the brackets, since g is -1.
    r = r && report_error_(b, ELExpression(b, l + 1, -1));
    r = p && consumeToken(b, "]") && r;
    exit_section_(b, l, m, null, r, p, null);
    return r || p;
  }

  // ('@'|'#') ELExpression
  public static boolean ELBeanReferenceExpression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELBeanReferenceExpression")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, null);
    r = ELBeanReferenceExpression_0(b, l + 1);
    p = r; // pin = 1
    // The operand uses g = 12, so it is a lone primary. "@a.b" gives a select whose left side is
    // the bean reference @a.
    r = r && ELExpression(b, l, 12);
    exit_section_(b, l, m, EL_BEAN_REFERENCE_EXPRESSION, r, p, null);
    return r || p;
  }

  // '@'|'#'
  private static boolean ELBeanReferenceExpression_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELBeanReferenceExpression_0")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeTokenSmart(b, "@");
    if (!r) r = consumeTokenSmart(b, "#");
    exit_section_(b, m, null, r);
    return r;
  }

  // identifier
  public static boolean ELVariable(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELVariable")) return false;
    // Cheap lookahead, so no marker is opened when the token is not an identifier.
    if (!nextTokenIsFast(b, JSP_EL_IDENTIFIER)) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeTokenSmart(b, JSP_EL_IDENTIFIER);
    exit_section_(b, m, EL_VARIABLE, r);
    return r;
  }

  // UnaryOp ELExpression
  public static boolean ELUnaryExpression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELUnaryExpression")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, null);
    r = UnaryOp(b, l + 1);
    p = r; // pin = UnaryOp
    // g = 14 limits the operand to a primary. "-a.b" gives ((-a).b), and "not a and b" gives ((not
    // a) and b).
    r = r && ELExpression(b, l, 14);
    exit_section_(b, l, m, EL_UNARY_EXPRESSION, r, p, null);
    return r || p;
  }

  // '{' ELExpression? (',' ELExpression)* '}'
  public static boolean ELArrayLiteral(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELArrayLiteral")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, "<el array literal>");
    // Pinned on '{'. "{}" is valid because both element parts are optional.
    r = consumeTokenSmart(b, "{");
    p = r; // pin = 1
    r = r && report_error_(b, ELArrayLiteral_1(b, l + 1));
    // Elements after the first are comma-led. A leading comma is accepted too, because the first
    // element is optional.
    r = p && report_error_(b, ELArrayLiteral_2(b, l + 1)) && r;
    r = p && consumeToken(b, "}") && r;
    exit_section_(b, l, m, EL_ARRAY_LITERAL, r, p, null);
    return r || p;
  }

  // ELExpression?
  private static boolean ELArrayLiteral_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELArrayLiteral_1")) return false;
    ELExpression(b, l + 1, -1);
    return true;
  }

  // (',' ELExpression)*
  private static boolean ELArrayLiteral_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELArrayLiteral_2")) return false;
    int c = current_position_(b);
    while (true) {
      if (!ELArrayLiteral_2_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "ELArrayLiteral_2", c)) break;
      c = current_position_(b);
    }
    return true;
  }

  // ',' ELExpression
  private static boolean ELArrayLiteral_2_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELArrayLiteral_2_0")) return false;
    boolean r, p;
    Marker m = enter_section_(b, l, _NONE_, null);
    r = consumeTokenSmart(b, ",");
    p = r; // pin = 1
    r = r && ELExpression(b, l + 1, -1);
    exit_section_(b, l, m, null, r, p, null);
    return r || p;
  }

  // 'true' | 'false' | IntegerLiteral | FloatingPointLiteral | StringLiteral | EscapedStringLiteral | 'null'
  public static boolean ELLiteralExpression(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ELLiteralExpression")) return false;
    boolean r;
    Marker m = enter_section_(b, l, _NONE_, "<Literal>");
    // 'true', 'false' and 'null' are matched by token text; the other literal kinds are matched by
    // token type.
    r = consumeTokenSmart(b, "true");
    if (!r) r = consumeTokenSmart(b, "false");
    if (!r) r = consumeTokenSmart(b, JSP_EL_INTEGER_LITERAL);
    if (!r) r = consumeTokenSmart(b, JSP_EL_FLOATING_POINT_LITERAL);
    if (!r) r = consumeTokenSmart(b, JSP_EL_STRING_LITERAL);
    if (!r) r = consumeTokenSmart(b, JSP_EL_ESCAPED_STRING_LITERAL);
    if (!r) r = consumeTokenSmart(b, "null");
    // Not pinned, so a non-literal rolls back and the "<Literal>" frame name supplies the expected
    // item.
    exit_section_(b, l, m, EL_LITERAL_EXPRESSION, r, false, null);
    return r;
  }

}
