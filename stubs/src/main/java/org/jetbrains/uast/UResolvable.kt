// Stand-in for the host IDE's UResolvable.kt: resolves UAST references to UAST declarations.
package org.jetbrains.uast

import com.intellij.psi.PsiElement

/** The UAST view of what the reference resolves to, or null. */
fun UResolvable.resolveToUElement(): UElement? = resolve().toUElement()

/** What the element resolves to when it is a reference, else null. */
fun UElement.tryResolve(): PsiElement? = (this as? UResolvable)?.resolve()
