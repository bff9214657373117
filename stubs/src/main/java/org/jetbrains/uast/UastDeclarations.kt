// Stand-in for the host IDE's UAST declaration helpers: the declaration an element stands in.
package org.jetbrains.uast

/** The nearest declaration (class, method, field, parameter ...) around the element, not the element itself. */
val UElement.containingDeclaration: UDeclaration?
  get() = getParentOfType(UDeclaration::class.java, true)
