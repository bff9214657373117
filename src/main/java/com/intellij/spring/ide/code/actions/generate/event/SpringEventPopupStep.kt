/*
 * A popup step over a grouped list of strings that hands its model and selectHandler to
 * GroupedListPopupStep, takes its title from a bundle message, draws one icon for all items and
 * turns on speed search.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.java.ultimate.icons.JavaUltimateIcons
import com.intellij.spring.core.analysis.services.SpringBundle
import javax.swing.Icon

class SpringEventPopupStep(model: GroupedListPopupModel<String, String>, selectHandler: (String) -> Unit)
  : GroupedListPopupStep<String, String>(SpringBundle.message("GenerateEventListenerMethodAction.popup.title"), model, selectHandler) {

  /**
   * The argument is ignored, so every entry in the list shows the same event icon.
   */
  override fun getIconFor(psiClass: String?): Icon {
    return JavaUltimateIcons.Cdi.Event
  }

  override fun isSpeedSearchEnabled(): Boolean = true
}
