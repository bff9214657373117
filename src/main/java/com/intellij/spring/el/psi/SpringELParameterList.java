/*
 * Declares the SpEL argument list as an EL parameter list.
 */
package com.intellij.spring.el.psi;

import com.intellij.psi.jsp.el.ELParameterList;

public interface SpringELParameterList extends ELParameterList {
}
