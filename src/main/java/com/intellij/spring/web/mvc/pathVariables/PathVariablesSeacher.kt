/*
 * Finds the MVCPathVariable JAM elements reachable from an expression and feeds each one to a
 * processor, which is handed back so callers can read what it collected. The scope comes from the
 * expression's nearest enclosing method, else its enclosing variable, else its enclosing class.
 * Every route ends in processMethodInternal, which inspects the parameters of one method.
 */
package com.intellij.spring.web.mvc.pathVariables

import com.intellij.psi.PsiParameter
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.spring.web.mvc.jam.MVCPathVariable
import com.intellij.util.Processor
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.UastUtils

internal object PathVariablesSeacher {

    /**
     * Scopes are tried in a fixed order, so an expression inside a method sees only that method's
     * parameters even though it is also inside a class. The strict lookup means ex itself is never
     * taken as its own parent.
     */
    fun <T : Processor<MVCPathVariable>> processPathVariables(ex: UExpression, processor: T): T {
        val containingMethod = UastUtils.getParentOfType(ex, UMethod::class.java, true)
        if (containingMethod != null) {
            processMethodInternal(containingMethod, processor)
            return processor
        }
        val containingVariable = UastUtils.getParentOfType(ex, UVariable::class.java, true)
        if (containingVariable != null) {
            val sourcePsi = containingVariable.sourcePsi
            if (sourcePsi != null) {
                // For an expression in a variable outside any method, every method that references
                // the variable is processed. A false result from the processor ends only the
                // current method, and the loop goes on to the next reference.
                val query = ReferencesSearch.search(sourcePsi)
                for (reference in query) {
                    val usingMethod = UastUtils.findContaining(reference.element, UMethod::class.java)
                    if (usingMethod != null) {
                        processMethodInternal(usingMethod, processor)
                    }
                }
            }
            return processor
        }
        val containingClass = UastUtils.getParentOfType(ex, UClass::class.java, true)
        if (containingClass != null) {
            // Here a false result ends the whole scan, so later methods of the class are skipped.
            for (method in containingClass.methods) {
                if (!processMethodInternal(method, processor)) {
                    return processor
                }
            }
        }
        return processor
    }

    fun <T : Processor<MVCPathVariable>> processMethod(method: UMethod, processor: T): T {
        processMethodInternal(method, processor)
        return processor
    }

    /**
     * Returns false as soon as the processor rejects a parameter's MVCPathVariable, and true once
     * all parameters are done. Parameters that META maps to no JAM element are skipped.
     */
    private fun processMethodInternal(method: UMethod, processor: Processor<MVCPathVariable>): Boolean {
        for (uParameter in method.uastParameters) {
            (uParameter.javaPsi as PsiParameter)
                .let { MVCPathVariable.META.getJamElement(it) }
                ?.takeIf { !processor.process(it) }
                ?.let { return false }
        }
        return true
    }

}
