/*
 * Presents one Spring bean pointer as a node in the bean tree. The node supplies its name, its
 * search terms and a navigation element. update draws the label: icon, name and an optional grayed
 * modifier. Only for BeanStructureViewSettings does it then append the bean class or package
 * through applyViewSettings. It shows a warning location string on inaccessible nodes. The
 * navigation pointer is created once when the node is built and is resolved on every psiElement
 * read.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.ide.projectView.PresentationData
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.ui.SimpleTextAttributes
import org.jetbrains.annotations.Nls

class SpringBeanPointerTreeWrapper(
    val beanWrapper: SpringBeanPointerWrapper,
    override val parent: TreeNodeDelegate? = null,
    @Nls override val name: String = beanWrapperTreeName(beanWrapper),
    @Nls private val modifier: String? = null,
    override val priority: Int = 0,
    override val isSelectable: Boolean = true,
    override val searchParts: List<String> = listOfNotNull(
        beanWrapper.name,
        modifier,
        beanWrapper.injectedBeanType?.presentableText,
    ),
    private val isAccessible: Boolean = true,
) : TreeNodeDelegate {

    /**
     * Resolved through the smart pointer on each read, so this becomes null once the element can
     * no longer be found.
     */
    override val psiElement: PsiElement?
        get() = psiElementPointer?.element

    private val psiElementPointer = createPsiElementPointer()

    private fun createPsiElementPointer(): SmartPsiElementPointer<PsiElement>? {
        // Uses the bean's own PSI element only when it is physical and otherwise falls back to the
        // bean class; the result is null when neither exists.
        return beanWrapper.bean.psiElement?.takeIf { it.isPhysical }?.createSmartPointer()
            ?: beanWrapper.bean.beanClass?.createSmartPointer<PsiElement>()
    }

    override fun update(presentation: PresentationData, viewSettings: BeanTreeStructure.ViewSettings) {
        presentation.setIcon(beanWrapper.icon)
        presentation.addText(name, SimpleTextAttributes.REGULAR_ATTRIBUTES)
        if (modifier != null) {
            presentation.addText(" ($modifier)", SimpleTextAttributes.GRAYED_ITALIC_ATTRIBUTES)
        }
        (viewSettings as? BeanStructureViewSettings)?.let {
            applyViewSettings(presentation, it)
        }
        if (!isAccessible) {
            // show a warning
            presentation.setLocationString("\u26A0\uFE0F")
        }
    }

    private fun applyViewSettings(
        presentation: PresentationData,
        viewSettings: BeanStructureViewSettings,
    ) {
        val qualifiedNameBuilder = StringBuilder()
        val beanName = beanWrapper.bean.beanClass?.name
        // The implementation shows when the setting is on and the label differs from the class
        // name, and always for collection beans; e.g. label "repo" with class "UserRepo" shows
        // "UserRepo".
        val canShowBeanImpl =
            (viewSettings.showBeanImpClass && name != beanName) || beanWrapper.isCollection
        if (canShowBeanImpl && beanWrapper.isCollection) {
            qualifiedNameBuilder.append("Collection<")
        }
        // With packages on, a collection bean of com.example.Foo renders as "
        // Collection<com.example.Foo>"; with packages off it renders as " Collection<Foo>".
        if (viewSettings.showPackages && canShowBeanImpl) {
            qualifiedNameBuilder.append(beanWrapper.bean.beanClass?.qualifiedName)
        } else if (canShowBeanImpl) {
            qualifiedNameBuilder.append(beanName)
        } else if (viewSettings.showPackages) {
            // Only the package is appended, e.g. "com.example" for com.example.Foo. Nothing is
            // appended when there is no bean class or qualified name.
            beanWrapper.bean.beanClass?.qualifiedName?.let {
                qualifiedNameBuilder.append(StringUtil.getPackageName(it))
            }
        }
        if (canShowBeanImpl && beanWrapper.isCollection) {
            qualifiedNameBuilder.append(">")
        }
        // When no branch appended anything, for example a non-collection bean whose label equals
        // its class name with packages off, no grayed text is added.
        if (qualifiedNameBuilder.isNotEmpty()) {
            presentation.addText(" $qualifiedNameBuilder", SimpleTextAttributes.GRAYED_ATTRIBUTES)
        }
    }
}
