/*
 * Defines the token types the SpEL lexer adds on top of the base EL tokens. Each type is created
 * as an ISpELElementType tied to SpringELLanguage. Two token sets group related operators, so
 * other code can test a token against a whole group in one check.
 */
package com.intellij.spring.el.lexer;

import com.intellij.psi.jsp.el.ELTokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.spring.el.SpringELLanguage;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public interface SpringELTokenType extends ELTokenType {
  /**
   * Ties every SpEL token to SpringELLanguage, so all tokens share the same language; the debug
   * name only labels the token in tree dumps.
   */
  static class ISpELElementType extends IElementType {
    public ISpELElementType(@NotNull @NonNls final String debugName) {
      super(debugName, SpringELLanguage.INSTANCE);
    }
  }

  IElementType SPEL_ELVIS = new ISpELElementType("SPEL_ELVIS"); //?:
  IElementType SPEL_MATCHES = new ISpELElementType("SPEL_MATCHES");
  IElementType SPEL_NEW = new ISpELElementType("SPEL_NEW");
  IElementType SPEL_TYPE = new ISpELElementType("SPEL_TYPE"); //#{T(a.b.c
  IElementType SPEL_BEAN_PREFIX = new ISpELElementType("SPEL_BEAN_PREFIX"); //@
  IElementType SPEL_VARIABLE_PREFIX = new ISpELElementType("SPEL_VARIABLE_PREFIX");
  IElementType SPEL_SAFE_NAVIGATION = new ISpELElementType("SPEL_SAFE_NAVIGATION"); //?.
  IElementType SPEL_POWER = new ISpELElementType("SPEL_POWER"); //^
  IElementType SPEL_SELECTION = new ISpELElementType("SPEL_SELECTION"); //.?[
  IElementType SPEL_PROJECTION = new ISpELElementType("SPEL_PROJECTION"); //.![
  IElementType SPEL_FIRST_MATCHING = new ISpELElementType("SPEL_FIRST_MATCHING"); //.^[
  IElementType SPEL_LAST_MATCHING = new ISpELElementType("SPEL_LAST_MATCHING"); //.$[
  IElementType SPEL_LCURLY = new ISpELElementType("SPEL_LCURLY"); //{
  /**
   * Groups the four bracketed collection operators .?[, .![, .^[ and .$[ that filter or project a
   * collection.
   */
  TokenSet SELECTIONS = TokenSet.create(SPEL_SELECTION, SPEL_PROJECTION, SPEL_FIRST_MATCHING, SPEL_LAST_MATCHING);
  /**
   * Groups the elvis ?:, safe navigation ?. and power ^ operators.
   */
  TokenSet OPERATIONS = TokenSet.create(SPEL_ELVIS, SPEL_SAFE_NAVIGATION, SPEL_POWER);
}
