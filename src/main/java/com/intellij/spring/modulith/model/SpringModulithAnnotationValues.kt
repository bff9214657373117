package com.intellij.spring.modulith.model

import com.intellij.psi.PsiAnnotationMemberValue

/**
 * The string of an annotation attribute value: null unless the value is a string literal.
 */
fun stringValue(value: PsiAnnotationMemberValue?): String? = value.stringValue()
