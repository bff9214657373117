package com.intellij.spring.model.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.psi.PsiElement
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean

/**
 * A bean produced by a bean method (@Bean) of a configuration, shown at that method.
 */
@Presentation(provider = SpringBeanPresentationProvider::class)
class SpringProducedBeanLogicalModel(psiElement: PsiElement?, springBean: ContextJavaBean) : SpringBeanLogicalModel(psiElement, springBean)
