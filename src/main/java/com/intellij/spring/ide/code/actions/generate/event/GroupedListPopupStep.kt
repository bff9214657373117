/*
 * Shows a GroupedListPopupModel in a list popup: items are the model's presentations in group
 * order, group titles become separators, and a chosen presentation is mapped back to its value for
 * the handler.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.openapi.ui.popup.ListSeparator
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.openapi.util.NlsContexts.PopupTitle

open class GroupedListPopupStep<V : Any, P : Any>(
  popupTitle: @PopupTitle String,
  private val model: GroupedListPopupModel<V, P>,
  private val selectHandler: (V) -> Unit = {},
) : BaseListPopupStep<P>(popupTitle, model.getPresentations()) {
  // The model gives a title only for the first item of each group, so every other item gets no
  // separator.
  override fun getSeparatorAbove(value: P): ListSeparator? = model.getSeparatorBefore(value)?.let { ListSeparator(it) }

  // Always closes the popup. The handler is skipped for null or unknown selections.
  override fun onChosen(selectedItem: P?, finalChoice: Boolean): PopupStep<*>? {
    selectedItem?.let(::getValue)?.let(selectHandler)
    return FINAL_CHOICE
  }

  internal fun getValue(presentationValue: P): V? = model.getValue(presentationValue)
}
