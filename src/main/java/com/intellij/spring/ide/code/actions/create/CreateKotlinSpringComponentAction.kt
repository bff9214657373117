/*
 * Sets up the shared component-creation action for Kotlin, with its own localized text and
 * description and the "kt" extension. The icon is the Spring bean icon layered with a Kotlin
 * overlay.
 */
package com.intellij.spring.ide.code.actions.create

import com.intellij.psi.PsiReference
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.ui.LayeredIcon

/**
 * The icon is passed as a lambda, so the layered icon is built only when the lambda is invoked.
 */
class CreateKotlinSpringComponentAction @JvmOverloads constructor(ref: PsiReference? = null)
  : CreateSpringComponentAction(SpringBundle.messagePointer("action.Spring.Create.Component.Kotlin.text"),
                                SpringBundle.messagePointer("action.Spring.Create.Component.Kotlin.description"),
                                { LayeredIcon.layeredIcon(arrayOf(SpringApiIcons.SpringBean, SpringApiIcons.KotlinLayer)) },
                                ref,
                                "kt")
