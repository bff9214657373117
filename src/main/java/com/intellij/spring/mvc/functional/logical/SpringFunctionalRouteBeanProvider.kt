/*
 * Links a static method that returns a servlet RouterFunction to the Spring bean built from it,
 * for the logical structure view. It searches the method's Spring model for beans of that exact
 * return type, skipping library beans. It then walks each bean's definition as a UAST tree,
 * looking for a call that resolves to this method. The first matching bean comes back as a
 * one-element list, and every other path ends in an empty list.
 */
package com.intellij.spring.mvc.functional.logical

import com.intellij.ide.structureView.logical.LogicalStructureElementsProvider
import com.intellij.pom.PomTargetPsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.SpringModelSearchParameters
import com.intellij.spring.model.logical.OneOrManySpringBeansLogicalModel
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.utils.SpringModelSearchers
import com.intellij.spring.model.utils.SpringModelUtils
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.tryResolve
import org.jetbrains.uast.visitor.AbstractUastVisitor

class SpringFunctionalRouteBeanProvider : LogicalStructureElementsProvider<PsiMethod, OneOrManySpringBeansLogicalModel> {

    override fun getElements(parent: PsiMethod): List<OneOrManySpringBeansLogicalModel> {

        // Instance methods are rejected before any model lookup, as are methods with no return
        // type.
        if (!parent.hasModifierProperty(PsiModifier.STATIC)) return emptyList();

        val type = parent.returnType ?: return emptyList();

        if (PsiTypesUtil.classNameEquals(type, "org.springframework.web.servlet.function.RouterFunction")) {

            val model = SpringModelUtils.getInstance().getSpringModel(parent);

            val springBeanPointers = SpringModelSearchers.findBeans<SpringBeanPointer<*>>(model,
                                                                    SpringModelSearchParameters.byType(type)
                                                                      .searchInLibraries(false));

            for (beanPointer in springBeanPointers) {
                // Beans whose PSI element is not a PomTargetPsiElement, or whose navigation
                // element has no UAST expression form, are skipped.
                val navigationElement = (beanPointer.psiElement as? PomTargetPsiElement)?.navigationElement;
                val uExpression = navigationElement.toUElement() as? UExpression ?: continue;
                // look for a call of this method inside the bean definition
                var found = false;
                uExpression.accept(object : AbstractUastVisitor() {
                    override fun visitExpression(node: UExpression): Boolean {
                        val methodName = (node as? UCallExpression)?.methodName;
                        // Comparing the cheap name first avoids resolving every call, and resolve
                        // then confirms it is this very method rather than a same-named one.
                        if (parent.name == methodName && node.tryResolve() == parent) {
                            found = true;
                            return true;
                        }
                        return super.visitExpression(node);
                    }
                })
                // Only the first bean whose definition calls the method is reported, so later
                // matches are ignored.
                if (found) {
                    return listOf<OneOrManySpringBeansLogicalModel>(SpringBeanLogicalModel(parent, beanPointer.springBean));
                }
            }
        }

        return emptyList();
    }

}
