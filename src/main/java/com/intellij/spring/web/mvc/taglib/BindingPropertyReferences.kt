package com.intellij.spring.web.mvc.taglib

import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiType
import com.intellij.psi.util.PropertyUtil
import com.intellij.psi.util.PsiTypesUtil

/**
 * References from a bean property path bound by a Spring form tag (e.g. `path="owner.address.city"`) to the getters of
 * the properties: the first segment is a property of [startType] or, when that is null, of the model variable of the
 * form around [context]; each further segment is a property of the previous property's type.
 */
class BindingPropertyReferences(private val element: PsiElement, private val context: PsiElement, private val startType: PsiType?) {

  fun getPsiReferences(): Array<PsiReference> {
    val range = ElementManipulators.getValueTextRange(element)
    val text = range.substring(element.text)
    if (text.isEmpty()) return PsiReference.EMPTY_ARRAY
    val references = mutableListOf<PsiReference>()
    var start = 0
    var index = 0
    while (start <= text.length) {
      val end = text.indexOf('.', start).let { if (it < 0) text.length else it }
      references.add(PropertyReference(index, TextRange(range.startOffset + start, range.startOffset + end)))
      start = end + 1
      index++
    }
    return references.toTypedArray()
  }

  private fun rootClass(): PsiClass? =
    PsiTypesUtil.getPsiClass(startType ?: FormCommandNameReferenceProvider.findFormModelVariable(context)?.type)

  /** The class whose property the segment at [index] names, found by following the segments before it. */
  private fun ownerClass(index: Int, references: List<String>): PsiClass? {
    var psiClass = rootClass() ?: return null
    for (i in 0 until index) {
      val getter = PropertyUtil.findPropertyGetter(psiClass, references[i], false, true) ?: return null
      psiClass = PsiTypesUtil.getPsiClass(getter.returnType) ?: return null
    }
    return psiClass
  }

  private inner class PropertyReference(private val index: Int, range: TextRange) : PsiReferenceBase<PsiElement>(element, range, false) {
    private fun segments(): List<String> = ElementManipulators.getValueText(element).split('.')

    override fun resolve(): PsiMethod? {
      val owner = ownerClass(index, segments()) ?: return null
      return PropertyUtil.findPropertyGetter(owner, value, false, true)
    }

    override fun getVariants(): Array<Any> {
      val owner = ownerClass(index, segments()) ?: return emptyArray()
      return PropertyUtil.getAllProperties(owner, false, true, true).keys.map { LookupElementBuilder.create(it) }.toTypedArray()
    }
  }
}
