/*
 * Static helpers for SpEL PSI classes, extending the EL parser utilities. Each method takes one
 * SpEL element and derives its parameter list, references, type or property reference from its
 * child elements, the reference provider registry or EL resolution.
 */
package com.intellij.spring.el.parser;

import com.intellij.lang.properties.references.PropertyReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.jsp.el.ELParserUtil;
import com.intellij.psi.impl.source.jsp.el.impl.ELResolveUtil;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.jsp.el.ELParameterList;
import com.intellij.spring.el.psi.SpringELNewExpression;
import com.intellij.spring.el.psi.SpringELPropertyReference;
import com.intellij.spring.el.psi.SpringELQualifiedType;
import com.intellij.spring.el.psi.impl.SpringELBeanReferenceExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELMethodCallExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELTypeExpressionImpl;
import com.intellij.spring.el.psi.impl.SpringELVariableImpl;

public class SpringELParserUtil extends ELParserUtil {
  public static ELParameterList getParameterList(SpringELMethodCallExpressionImpl expr) {
    return expr.getELParameterList();
  }

  /**
   * A variable inside a qualified type name is part of a type rather than a value, so it gets no
   * references. Anywhere else, the registered reference providers decide.
   */
  public static PsiReference[] getReferences(SpringELVariableImpl var) {
    if (var.getParent() instanceof SpringELQualifiedType) {
      return PsiReference.EMPTY_ARRAY;
    }
    return ReferenceProvidersRegistry.getReferencesFromProviders(var);
  }

  /**
   * The type of a type expression is the type named by its qualified type.
   */
  public static PsiType getType(SpringELTypeExpressionImpl expr) {
    return expr.getELQualifiedType().getType();
  }

  /**
   * The type of a new expression is the qualified type it constructs.
   */
  public static PsiType getType(SpringELNewExpression expr) {
    return expr.getELQualifiedType().getType();
  }

  /**
   * A bean reference's type comes from resolving its variable as a context type.
   */
  public static PsiType getType(SpringELBeanReferenceExpressionImpl expr) {
    return ELResolveUtil.resolveContextAsType(expr.getELVariable());
  }

  /**
   * Builds a new reference on each call, using the element's whole text as the property key.
   */
  public static PsiReference getReference(SpringELPropertyReference expr) {
    return new PropertyReference(expr.getText(), expr, null, false);
  }
}
