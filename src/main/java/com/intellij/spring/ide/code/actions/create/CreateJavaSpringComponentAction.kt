/*
 * Sets up the shared component-creation action for Java, with localized text and description, the
 * plain Spring bean icon and the "java" file extension.
 */
package com.intellij.spring.ide.code.actions.create

import com.intellij.psi.PsiReference
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle

class CreateJavaSpringComponentAction @JvmOverloads constructor(ref: PsiReference? = null)
  : CreateSpringComponentAction(SpringBundle.messagePointer("action.Spring.Create.Component.Java.text"),
                                SpringBundle.messagePointer("action.Spring.Create.Component.Java.description"),
                                { SpringApiIcons.SpringBean },
                                ref,
                                "java")
