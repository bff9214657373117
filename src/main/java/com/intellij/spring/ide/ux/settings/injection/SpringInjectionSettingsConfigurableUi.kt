/*
 * Edits the injection settings through a form with one radio button per injection strategy and one
 * checkbox. The widgets are built lazily on the first getComponent call. That call also fills the
 * button map and the checkbox reference, which reset, isModified and apply read, so getComponent
 * must run before them. reset copies settings into the widgets, isModified compares the widgets
 * with the settings, and apply writes the widget state back.
 */
package com.intellij.spring.ide.ux.settings.injection

import com.intellij.microservices.jvm.inject.InjectionType
import com.intellij.openapi.options.ConfigurableUi
import com.intellij.openapi.ui.DialogPanel
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.settings.SpringInjectionSettings
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.RadioButton
import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import java.awt.event.ActionListener
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JRadioButton

class SpringInjectionSettingsConfigurableUi : ConfigurableUi<SpringInjectionSettings> {

    /**
     * Maps each strategy to its button; isModified and apply find the chosen strategy by scanning
     * this map for the selected button.
     */
    private val beanInjectBtns = mutableMapOf<InjectionType, JRadioButton>()
    private lateinit var injectToBeanMethodSignatureCheckBox: JBCheckBox

    private var isModified = false
    private val modifyListener = ActionListener { isModified = true }

    private fun createDefaultBeanInjectorGroup(): JPanel {
        val buttonGroup = ButtonGroup()
        val panel = JPanel(HorizontalLayout(10, 0, 2, null))

        // Only these three strategies get a button, in this order; a stored type outside this list
        // has no button to select.
        val beanInjectors = listOf(InjectionType.CONSTRUCTOR, InjectionType.FIELD, InjectionType.SETTER)
        beanInjectors.forEach {
            val btn = RadioButton(it.settingsCaption).apply {
                toolTipText = it.description
            }
            // Sharing one ButtonGroup keeps at most one button selected, so the firstOrNull
            // lookups below see no more than one match.
            buttonGroup.add(btn)
            panel.add(btn)
            btn.addActionListener(modifyListener)
            beanInjectBtns[it] = btn
        }
        return panel
    }

    private val dialogPanel: DialogPanel by lazy {
        panel {
            group(SpringBundle.message("spring.injection.autowiring.code.style"), false) {
                row(SpringBundle.message("spring.injection.default.beans.inject.strategy")) {
                    cell(createDefaultBeanInjectorGroup())
                        .align(AlignX.FILL)
                }
                row {
                    checkBox(SpringBundle.message("spring.injection.injectToBeanMethodSignature")).applyToComponent {
                        injectToBeanMethodSignatureCheckBox = this
                    }
                }
            }
        }
    }

    override fun reset(settings: SpringInjectionSettings) {
        injectToBeanMethodSignatureCheckBox.isSelected = settings.isInjectToBeanMethodSignature
        // A null type, or a type with no button, leaves the current radio selection unchanged.
        settings.defaultBeanInjectionType?.let {
            beanInjectBtns[it]?.isSelected = true
        }
    }

    override fun isModified(settings: SpringInjectionSettings): Boolean {
        // Example: the settings hold FIELD while SETTER is selected, so FIELD differs from SETTER
        // and the form reports a change; with no button selected the lookup yields null.
        if (settings.defaultBeanInjectionType != beanInjectBtns.filter { it.value.isSelected }
            .map { it.key }.firstOrNull()) {
            return true
        }
        return settings.isInjectToBeanMethodSignature != injectToBeanMethodSignatureCheckBox.isSelected
    }

    override fun apply(settings: SpringInjectionSettings) {
        // Writes null when no button is selected.
        settings.defaultBeanInjectionType = beanInjectBtns.filter { it.value.isSelected }.map { it.key }.firstOrNull()
        settings.isInjectToBeanMethodSignature = injectToBeanMethodSignatureCheckBox.isSelected
    }

    override fun getComponent(): JComponent = dialogPanel
}
