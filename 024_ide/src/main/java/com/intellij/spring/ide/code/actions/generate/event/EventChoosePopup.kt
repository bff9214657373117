package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.ui.popup.HintUpdateSupply
import com.intellij.ui.popup.list.ListPopupImpl

class EventChoosePopup(
    popupStep: GroupedListPopupStep<String, String>,
    data: Map<String, SmartPsiElementPointer<PsiClass>>,
    project: Project
) : ListPopupImpl(project, popupStep) {
    init {
        HintUpdateSupply.installDataContextHintUpdateSupply(list)
        // PSI_ELEMENT is resolved lazily through the step value to the pointer. It is null if
        // nothing is selected, the value is not in the map, or the element is gone.
        setUiDataProvider { sink ->
            val item = list.selectedValue as? String ?: return@setUiDataProvider
            val value = popupStep.getValue(item)
            sink.lazy(CommonDataKeys.PSI_ELEMENT) {
                data[value]?.element
            }
        }
    }
}
