/*
 * Declares the SpEL variable as an EL variable for generic EL handling.
 */
package com.intellij.spring.el.psi;

import com.intellij.psi.jsp.el.ELVariable;

public interface SpringELVariable extends ELVariable {
}
