/*
 * A logical bean model for a class reached through an import, which carries the import element so
 * the presentation provider can label the node by its annotation.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.Presentation
import com.intellij.psi.PsiElement
import com.intellij.spring.core.analysis.jvm.jam.stereotype.SpringImport
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.logical.SpringBeanLogicalModel

@Presentation(provider = SpringImportedConfigurationPresentationProvider::class)
class SpringImportedConfigurationLogicalModel(psiMember: PsiElement?, springBean: CommonSpringBean, val springImport:SpringImport? = null) : SpringBeanLogicalModel(psiMember, springBean)
