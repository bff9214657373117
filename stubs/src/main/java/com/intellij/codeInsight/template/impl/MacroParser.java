// Stand-in for the host IDE's MacroParser: reads a live template variable's expression: a quoted text, a variable's name, or a call of a macro (those that plug-ins register, and the host's subtypes) with argument expressions.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.template.ConstantNode;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Macro;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.macro.SubtypesMacro;
import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class MacroParser {
  private static final ExtensionPointName<Macro> MACRO_EP = ExtensionPointName.create("com.intellij.liveTemplateMacro");

  private final String myText;
  private int myAt;

  private MacroParser(String text) {
    myText = text;
  }

  /** The expression of the text; null for an empty text. */
  public static Expression parse(String text) {
    return text == null || text.isBlank() ? null : new MacroParser(text).expression();
  }

  private Expression expression() {
    skipSpaces();
    if (myText.charAt(myAt) == '"') {
      int end = myText.indexOf('"', myAt + 1);
      String value = myText.substring(myAt + 1, end);
      myAt = end + 1;
      return new ConstantNode(value);
    }
    int start = myAt;
    while (myAt < myText.length() && Character.isJavaIdentifierPart(myText.charAt(myAt))) myAt++;
    String name = myText.substring(start, myAt);
    skipSpaces();
    if (myAt == myText.length() || myText.charAt(myAt) != '(') return new VariableNode(name);
    List<Expression> arguments = new ArrayList<>();
    for (myAt++, skipSpaces(); myText.charAt(myAt) != ')'; skipSpaces()) {
      arguments.add(expression());
      skipSpaces();
      if (myText.charAt(myAt) == ',') myAt++;
    }
    myAt++;
    Macro macro = Stream.concat(MACRO_EP.getExtensionList().stream(), Stream.of(new SubtypesMacro())).filter(m -> m.getName().equals(name))
      .findFirst().orElse(null);
    return new MacroCallNode(macro, arguments.toArray(new Expression[0]));
  }

  private void skipSpaces() {
    while (myAt < myText.length() && Character.isWhitespace(myText.charAt(myAt))) myAt++;
  }

  /** The value that a variable of the template has so far. */
  private static final class VariableNode extends Expression {
    private final String myName;

    VariableNode(String name) {
      myName = name;
    }

    @Override
    public Result calculateResult(ExpressionContext context) {
      return context.getVariableValue(myName);
    }
  }

  /** A macro called with argument expressions; an unknown macro computes nothing. */
  private static final class MacroCallNode extends Expression {
    private final Macro myMacro;
    private final Expression[] myArguments;

    MacroCallNode(Macro macro, Expression[] arguments) {
      myMacro = macro;
      myArguments = arguments;
    }

    @Override
    public Result calculateResult(ExpressionContext context) {
      return myMacro == null ? null : myMacro.calculateResult(myArguments, context);
    }

    @Override
    public Result calculateQuickResult(ExpressionContext context) {
      return myMacro == null ? null : myMacro.calculateQuickResult(myArguments, context);
    }

    @Override
    public LookupElement[] calculateLookupItems(ExpressionContext context) {
      return myMacro == null ? null : myMacro.calculateLookupItems(myArguments, context);
    }
  }
}
