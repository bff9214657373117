/*
 * Adapts a BeanTreeStructure to a popup tree step that hides its root and supports speed search.
 * Only descriptor nodes wrapping a selectable MemberNode can be chosen. Choosing one casts its
 * user object to T, passes it to the select handler, and then closes the popup.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseTreePopupStep
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.speedSearch.SpeedSearchUtil

class BeanPopupStep<T : TreeNodeDelegate>(project: Project, @NlsContexts.PopupTitle title: String,
                                           treeStructure: BeanTreeStructure,
                                           private val selectHandler: (T) -> Unit) :
  BaseTreePopupStep<Any>(project, title, treeStructure) {

  override fun isSpeedSearchEnabled() = true

  override fun isRootVisible(): Boolean {
    return false
  }

  override fun isSelectable(node: Any?, userData: Any?): Boolean {
    return userData is BeanTreeStructure.TreeNodeDescriptor && userData.element.let { it is BeanTreeStructure.MemberNode && it.isSelectable }
  }

  override fun getIndexedString(value: Any?): String {
    val indexedString = super.getIndexedString(value)
    if (value is BeanTreeStructure.TreeNodeDescriptor) {
      // Speed search matches the element's own parts joined by hard separators, falling back to
      // the default string when the element or its parts are null.
      return value.element?.speedSearchMatchingParts?.joinToString(SpeedSearchUtil.getDefaultHardSeparators()) ?: indexedString
    }
    return indexedString
  }

  override fun onChosen(selectedValue: Any, finalChoice: Boolean): PopupStep<*>? {
    (selectedValue as? BeanTreeStructure.TreeNodeDescriptor)?.let {
      // User objects that are not TreeNodeDelegate are skipped, but the popup still returns
      // FINAL_CHOICE.
      val member = it.userObject as? TreeNodeDelegate
      if (member != null) {
        // The cast is unchecked, so the handler's T must match the delegate type stored in the
        // tree.
        @Suppress("UNCHECKED_CAST")
        selectHandler.invoke(member as T)
      }
    }
    return FINAL_CHOICE
  }
}
