/*
 * Defines the SpEL expression node types, each tied to the SpEL language. Factory turns a parsed
 * node into its PSI object. createElement compares the node's type by identity with ten of these
 * constants and builds the matching specialised class. Any other type falls through to the generic
 * SpringELExpressionImpl: the array literal, assignment, binary, conditional, parenthesized,
 * placeholder, select and unary types, and EL_EXPRESSION itself. A new type that needs its own PSI
 * class therefore needs a branch in createElement, or its nodes will implement none of the
 * specific interfaces.
 */
package com.intellij.spring.el.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.spring.el.SpringELLanguage;
import com.intellij.spring.el.psi.impl.SpringELBeanReferenceExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELLiteralExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELMethodCallExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELNewExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELParameterListImpl;
import com.intellij.spring.el.psi.impl.SpringELPropertyReferenceImpl;
import com.intellij.spring.el.psi.impl.SpringELQualifiedTypeImpl;
import com.intellij.spring.el.psi.impl.SpringELSliceExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELTypeExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELVariableImpl;

/**
 * The node types that SpringELParser builds, and the factory of their PSI.
 */
public interface SpringELElementTypes {
  /**
   * Factory and the parser compare node types by reference, so each constant must be the one
   * shared instance; an equal-looking type created elsewhere would not match.
   */
  IElementType EL_ARRAY_LITERAL = new IElementType("EL_ARRAY_LITERAL", SpringELLanguage.INSTANCE);
  IElementType EL_ASSIGNMENT_EXPRESSION = new IElementType("EL_ASSIGNMENT_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_BEAN_REFERENCE_EXPRESSION = new IElementType("EL_BEAN_REFERENCE_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_BINARY_ADDITION_EXPRESSION = new IElementType("EL_BINARY_ADDITION_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_BINARY_CONDITION_EXPRESSION = new IElementType("EL_BINARY_CONDITION_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_BINARY_MULTIPLY_EXPRESSION = new IElementType("EL_BINARY_MULTIPLY_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_CONDITIONAL_EXPRESSION = new IElementType("EL_CONDITIONAL_EXPRESSION", SpringELLanguage.INSTANCE);
  /**
   * The generic expression type has no branch in Factory and maps to SpringELExpressionImpl, like
   * every type without its own class.
   */
  IElementType EL_EXPRESSION = new IElementType("EL_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_LITERAL_EXPRESSION = new IElementType("EL_LITERAL_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_METHOD_CALL_EXPRESSION = new IElementType("EL_METHOD_CALL_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_NEW_EXPRESSION = new IElementType("EL_NEW_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_PARAMETER_LIST = new IElementType("EL_PARAMETER_LIST", SpringELLanguage.INSTANCE);
  IElementType EL_PARENTHESIZED_EXPRESSION = new IElementType("EL_PARENTHESIZED_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_PROPERTY_PLACEHOLDER_EXPRESSION = new IElementType("EL_PROPERTY_PLACEHOLDER_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_PROPERTY_REFERENCE = new IElementType("EL_PROPERTY_REFERENCE", SpringELLanguage.INSTANCE);
  IElementType EL_QUALIFIED_TYPE = new IElementType("EL_QUALIFIED_TYPE", SpringELLanguage.INSTANCE);
  IElementType EL_SELECT_EXPRESSION = new IElementType("EL_SELECT_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_SLICE_EXPRESSION = new IElementType("EL_SLICE_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_TYPE_EXPRESSION = new IElementType("EL_TYPE_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_UNARY_EXPRESSION = new IElementType("EL_UNARY_EXPRESSION", SpringELLanguage.INSTANCE);
  IElementType EL_VARIABLE = new IElementType("EL_VARIABLE", SpringELLanguage.INSTANCE);

  /**
   * Factory only holds a static method, and its private constructor keeps it from being
   * instantiated.
   */
  final class Factory {
    private Factory() {
    }

    /** The PSI of a node: the types with members of their own get their class, every other expression the plain one. */
    public static PsiElement createElement(ASTNode node) {
      // The type is read once and then tested against each constant in turn.
      IElementType type = node.getElementType();
      // The constants are distinct, so at most one branch can match, and the order of the checks
      // does not change the result.
      if (type == EL_VARIABLE) return new SpringELVariableImpl(node);
      if (type == EL_METHOD_CALL_EXPRESSION) return new SpringELMethodCallExpressionImpl(node);
      if (type == EL_PARAMETER_LIST) return new SpringELParameterListImpl(node);
      if (type == EL_TYPE_EXPRESSION) return new SpringELTypeExpressionImpl(node);
      if (type == EL_BEAN_REFERENCE_EXPRESSION) return new SpringELBeanReferenceExpressionImpl(node);
      if (type == EL_NEW_EXPRESSION) return new SpringELNewExpressionImpl(node);
      if (type == EL_QUALIFIED_TYPE) return new SpringELQualifiedTypeImpl(node);
      if (type == EL_PROPERTY_REFERENCE) return new SpringELPropertyReferenceImpl(node);
      if (type == EL_LITERAL_EXPRESSION) return new SpringELLiteralExpressionImpl(node);
      if (type == EL_SLICE_EXPRESSION) return new SpringELSliceExpressionImpl(node);
      // The fallback covers every other type. For example, an EL_BINARY_ADDITION_EXPRESSION node
      // for "a + b" gets a plain SpringELExpressionImpl, with no typed or reference behaviour
      // beyond the base class.
      return new SpringELExpressionImpl(node);
    }
  }
}
