/*
 * Wraps one imported Spring XML file as a logical node through a smart pointer, so every accessor
 * re-resolves the file and sees null once it is gone. Equality and hashing use the resolved file,
 * so two models of the same file are equal. Two models whose files have both vanished also compare
 * equal, each with hash zero.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.impl.mappers.LogicalModelMapper
import com.intellij.ide.structureView.logical.model.LogicalPsiDescription
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.psi.xml.XmlFile

@Presentation(provider = SpringConfigurationImportResourceLogicalModelPresentationProvider::class)
class SpringConfigurationImportResourceLogicalModel(file: XmlFile) : PsiTarget, LogicalPsiDescription, LogicalModelMapper {
    private val pointer: SmartPsiElementPointer<XmlFile> = file.createSmartPointer()
    val xmlFile: XmlFile? get() = pointer.element
    /**
     * Only an XmlFile is accepted as the matching element; any other PSI element maps to null.
     */
    override fun getSuitableElement(psiElement: PsiElement): PsiElement? = when (psiElement) {
        is XmlFile -> psiElement
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return xmlFile == (other as SpringConfigurationImportResourceLogicalModel).xmlFile
    }

    override fun hashCode(): Int{
        return xmlFile?.hashCode() ?: 0
    }

    /**
     * Throws when the pointer no longer resolves; isValid reports that state.
     */
    override fun getNavigationElement(): PsiElement = xmlFile!!

    override fun isValid(): Boolean = xmlFile?.isValid ?: false
    override fun attributes(): HashMap<String, Any?> = hashMapOf<String, Any?>().apply {
        xmlFile?.virtualFile?.let {
            put("file-path", it.path)
        }
    }

    override fun type(): String = "spring.xml file"
}
