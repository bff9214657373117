/*
 * A toggle action bound to a Boolean property: it reads the property for its checked state and
 * runs a callback after each change.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.util.NlsActions
import javax.swing.Icon
import kotlin.reflect.KMutableProperty0

internal class BeanToggleAction(
  @NlsActions.ActionText title: String,
  private val property: KMutableProperty0<Boolean>,
  icon: Icon? = null,
  val action: (Boolean) -> Unit
) :
  ToggleAction(title, null, icon) {
  override fun isSelected(e: AnActionEvent): Boolean = property.get()

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // The property is inverted rather than set from state, and the callback then receives the
    // value after the flip.
    property.set(!property.get())
    action(property.get())
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
}
