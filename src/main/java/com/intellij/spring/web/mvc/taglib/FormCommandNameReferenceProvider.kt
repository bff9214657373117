/*
 * Supplies the reference on a Spring form tag's command-name attribute value and resolves it to a
 * model variable. Resolution first looks at the EL variables collected for the enclosing tag's
 * parent, then asks the model from SpringMVCModelService, while completion lists every model
 * variable. findFormModelVariable lets other code find the variable a form binds to, going through
 * this reference's cached resolve.
 */
package com.intellij.spring.web.mvc.taglib

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.LocalQuickFixProvider
import com.intellij.codeInspection.jsp.ELValidationInspection.DeclareELVarViaCommentAnnotationFix
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.PsiVariable
import com.intellij.psi.impl.source.jsp.el.impl.ELResolveUtil
import com.intellij.psi.impl.source.jsp.el.impl.JspElVariablesProvider
import com.intellij.psi.impl.source.resolve.ResolveCache
import com.intellij.psi.impl.source.resolve.ResolveCache.AbstractResolver
import com.intellij.psi.jsp.JspImplicitVariable
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.XmlAttribute
import com.intellij.psi.xml.XmlTag
import com.intellij.spring.web.mvc.model.SpringMVCModelService
import com.intellij.util.ArrayUtil
import com.intellij.util.CommonProcessors
import com.intellij.util.ProcessingContext
import com.intellij.util.Processor
import com.intellij.util.SmartList

class FormCommandNameReferenceProvider : PsiReferenceProvider() {

    /**
     * Each element gets exactly one reference, and its canonicalText is used as the variable name.
     */
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
        return arrayOf(FormCommandPsiReference(element))
    }

    class FormCommandPsiReference(element: PsiElement) : PsiReferenceBase<PsiElement>(element),
            LocalQuickFixProvider {

        companion object {
            /**
             * Shared resolver for ResolveCache; it takes the name from the reference's canonical
             * text, so the result depends only on the element and that text.
             */
            private val RESOLVER = AbstractResolver<FormCommandPsiReference, PsiVariable> { ref, _ ->
                FormCommandNameReferenceProvider.resolveModelVariable(ref.element, ref.canonicalText)
            }

            /**
             * Builds the completion item for getVariants: type text is always set, while an icon
             * and a tail such as " (location)" are added only when the variable is an
             * ItemPresentation with a non-empty location string.
             */
            internal fun createLookup(variable: PsiVariable): LookupElement {
                // For implicit JSP variables the lookup object is their declaration when one
                // exists, falling back to the variable itself.
                val el = if (variable is JspImplicitVariable) variable.declaration else null
                var res = LookupElementBuilder.create(el ?: variable, variable.name!!).withTypeText(variable.getType().presentableText)
                if (variable is ItemPresentation) {
                    res = res.withIcon(variable.getIcon(false))
                    val locationString = variable.getLocationString()
                    if (StringUtil.isNotEmpty(locationString)) {
                        res = res.withTailText(" ($locationString)", true)
                    }
                }
                return res
            }
        }

        override fun getQuickFixes(): Array<LocalQuickFix> {
            // Offers to declare an EL variable named after the unresolved text.
            return arrayOf<LocalQuickFix>(DeclareELVarViaCommentAnnotationFix(canonicalText))
        }

        override fun resolve(): PsiElement? {
            // Results are cached per reference; the two false flags ask for no recursion guard and
            // for non-incomplete-code resolution.
            return ResolveCache.getInstance(myElement.project).resolveWithCaching(this, RESOLVER, false, false)
        }

        /**
         * Without a model the result is empty; otherwise every variable the model reports becomes
         * a lookup, since null sets no name filter and the processor always returns true.
         */
        override fun getVariants(): Array<Any> {
            val model = SpringMVCModelService.getInstance().getModel(getElement())
            return if (model != null) {
                val variants = SmartList<Any>()
                model.processVariables(getElement(), Processor<PsiVariable> {
                    variants.add(createLookup(it))
                    true
                }, null)
                variants.toTypedArray()
            }
            else ArrayUtil.EMPTY_OBJECT_ARRAY
        }
    }

    companion object {

        /**
         * Attributes naming the form's model variable, checked in this order, so commandName wins
         * when both are present.
         */
        @JvmField var FORM_COMMAND_ATTRIBUTE_NAMES = arrayOf("commandName", "modelAttribute")

        /**
         * Name looked up when the form tag has neither attribute.
         */
        private val DEFAULT_COMMAND_NAME = "command"

        /**
         * Returns null when the element is not inside a form taglib form tag, when the attribute
         * has no value, or when the value carries no FormCommandPsiReference.
         */
        fun findFormModelVariable(element: PsiElement): PsiVariable? {
            val formTag = findEnclosingFormTag(element) ?: return null
            val commandNameAttribute = findFormCommandAttribute(formTag)
            return when {
                commandNameAttribute != null -> {
                    val valueElement = commandNameAttribute.getValueElement() ?: return null
                    for (reference in valueElement.references) {
                        if (reference is FormCommandPsiReference) {
                            // Resolving through the reference reuses the result cached for
                            // RESOLVER.
                            return reference.resolve() as PsiVariable?
                        }
                    }
                    return null
                }
                else -> resolveModelVariable(element, DEFAULT_COMMAND_NAME)
            }
        }

        /**
         * Variables found among the parent tag's EL variables take precedence over the MVC model.
         */
        internal fun resolveModelVariable(psiElement: PsiElement, name: String): PsiVariable? {
            val fromComment = resolveModelVariableFromComment(psiElement, name)
            if (fromComment != null) {
                return fromComment
            }
            else {
                val model = SpringMVCModelService.getInstance().getModel(psiElement)
                if (model != null) {
                    val findVarProcessor = object : CommonProcessors.FindProcessor<PsiVariable>() {
                        override fun accept(variable: PsiVariable): Boolean = name == variable.name
                    }
                    // FindProcessor stops at the first variable whose name equals name exactly;
                    // name is also passed as the third argument, where getVariants passes null.
                    model.processVariables(psiElement, findVarProcessor, name)
                    return findVarProcessor.getFoundValue()
                }
                return null
            }
        }

        private fun resolveModelVariableFromComment(psiElement: PsiElement, name: String): PsiVariable? {
            val contextOfType = PsiTreeUtil.getContextOfType(psiElement, XmlTag::class.java) ?: return null
            // The EL variables come from the parent of the nearest enclosing tag, not from that
            // tag itself; an element with no enclosing tag, or inside a root tag, yields null.
            val parentTag = contextOfType.getParentTag() ?: return null

            val variables = ELResolveUtil.createOrGetVariables(
                    parentTag, JspElVariablesProvider.DEFAULT_JSP_VAR_TYPE_PROVIDER)
            // The first exact name match is taken, and a match that is not a PsiVariable is
            // discarded.
            val variable = variables?.firstOrNull { (it as JspImplicitVariable).name == name }
            return if (variable is PsiVariable) variable else null
        }

        private fun findFormCommandAttribute(formTag: XmlTag): XmlAttribute? {
            // map looks up every name before find picks the first non-null, so a tag with only
            // modelAttribute returns that attribute.
            return FORM_COMMAND_ATTRIBUTE_NAMES.map {formTag.getAttribute(it)}.find {it != null}
        }

        /**
         * Walks up the enclosing tags recursively until it reaches one with local name form in the
         * Spring form taglib namespace; an input inside a div inside form:form yields the
         * form:form tag, and running out of tags yields null.
         */
        private fun findEnclosingFormTag(element: PsiElement): XmlTag? {
            val contextOfType = PsiTreeUtil.getContextOfType(element, XmlTag::class.java) ?: return null
            return if ("form" == contextOfType.getLocalName() && "http://www.springframework.org/tags/form" == contextOfType.getNamespace()) {
                contextOfType
            }
            else findEnclosingFormTag(contextOfType)
        }
    }

}
