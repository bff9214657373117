// Stand-in for the host IDE's injection descriptor: the name, type and qualifier annotations of one injected bean.
package com.intellij.microservices.jvm.inject

import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.psi.PsiType

data class InjectionDescriptor(
  val name: String,
  val type: PsiType,
  val qualifiers: List<AnnotationRequest> = emptyList(),
)
