/*
 * Lets a rename start from a Spring form taglib path attribute in a JSP by mapping the reference
 * under the caret to the bean property whose simple accessor it resolves to. getProperty returns
 * null in every case that does not match, and findBeanProperty does the reference-to-property step
 * for single and multi references alike.
 */
package com.intellij.spring.web.mvc.taglib

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiReference
import com.intellij.psi.impl.beanProperties.BeanProperty
import com.intellij.psi.impl.source.resolve.reference.impl.PsiMultiReference
import com.intellij.psi.jsp.JspFile
import com.intellij.psi.util.PropertyUtil
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.XmlAttribute
import com.intellij.psi.xml.XmlTag
import com.intellij.refactoring.rename.BeanPropertyRenameHandler

class FormPathBeanPropertyRenameHandler : BeanPropertyRenameHandler() {
    /**
     * Get the bean property the rename refactoring starts.
     *
     * @param context the actual data context
     * @return The property when in a JSP file on a form's `path` attribute value
     */
    override fun getProperty(context: DataContext?): BeanProperty? {
        if (context == null) {
            return null
        }
        val editor = CommonDataKeys.EDITOR.getData(context)
        val file = CommonDataKeys.PSI_FILE.getData(context)
        if (editor != null && file is JspFile) {

            // The caret offset is read twice, once for the leaf used in the checks below and once
            // for the reference lookup.
            val element = file.findElementAt(editor.caretModel.offset) ?: return null
            val pathAttribute = PsiTreeUtil.getParentOfType(element, XmlAttribute::class.java)
            // Only an attribute named exactly path qualifies; other attributes, or leaves outside
            // any attribute, give null.
            if (pathAttribute == null || pathAttribute.name != "path") {
                return null
            }

            val formTag = PsiTreeUtil.getParentOfType(pathAttribute, XmlTag::class.java)
            // Any tag in the form taglib namespace is accepted, for example form:input or
            // form:select, not only the form tag itself.
            if (formTag == null || formTag.namespace != "http://www.springframework.org/tags/form") {
                return null
            }

            val reference = file.findReferenceAt(editor.caretModel.offset)
            // When several references share the caret, the first one in the multi-reference's
            // order that resolves to a simple accessor wins.
            if (reference is PsiMultiReference) {
                return reference.references.map{findBeanProperty(it)}.find{ it != null}
            }
            else {
                return findBeanProperty(reference)
            }

        }
        return null
    }

    /**
     * Unresolved or absent references and targets that are not simple accessor methods give null;
     * a getter such as getName yields the property built from that method.
     */
    private fun findBeanProperty(reference: PsiReference?): BeanProperty? {
        val resolve = reference?.resolve()
        return if (resolve is PsiMethod && PropertyUtil.isSimplePropertyAccessor(resolve)) BeanProperty.createBeanProperty(resolve) else null
    }

}
