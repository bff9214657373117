/*
 * Base for generate actions that insert a live template from the "Spring MVC" group and show a
 * configurable icon.
 */
package com.intellij.spring.mvc.model.action.generate

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.ide.code.actions.generate.LiveTemplateGenerateAction
import javax.swing.Icon

abstract class SpringMvcLiveTemplateGenerateAction(
  templateName: String,
  val icon: Icon? = SpringApiIcons.RequestMapping,
) : LiveTemplateGenerateAction("Spring MVC", templateName) {

  override fun update(e: AnActionEvent) {
    super.update(e)
    // This runs after super.update, so this icon replaces any icon the parent set; a null icon
    // leaves the action without one.
    e.presentation.icon = icon
  }

}
