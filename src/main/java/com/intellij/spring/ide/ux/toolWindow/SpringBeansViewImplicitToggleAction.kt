/*
 * Toolbar toggle for the per-project "show implicit beans" setting; each flip stores the flag and
 * fires UPDATE_LIST so the beans list rebuilds.
 */
package com.intellij.spring.ide.ux.toolWindow

import com.intellij.openapi.actionSystem.AnActionEvent

class SpringBeansViewImplicitToggleAction : SpringBeansViewToggleAction() {
  override fun isSelected(e: AnActionEvent): Boolean {
    // With no project the toggle reads as off.
    val project = e.project ?: return false
    return SpringBeansViewSettings.getInstance(project).isShowImplicitBeans
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val project = e.project ?: return
    val viewSettings = SpringBeansViewSettings.getInstance(project)
    viewSettings.setShowImplicitBeans(state)
    viewSettings.fireSettingsChanged(SpringBeansViewSettings.ChangeType.UPDATE_LIST)
  }
}
