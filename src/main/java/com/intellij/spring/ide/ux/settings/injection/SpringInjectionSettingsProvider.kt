/*
 * Supplies the injection options to the Spring settings framework. getConfigurableUi builds a new
 * form on every call, and getSettings returns the project's SpringInjectionSettings instance,
 * which that form's reset, isModified and apply act on.
 */
package com.intellij.spring.ide.ux.settings.injection

import com.intellij.openapi.options.ConfigurableUi
import com.intellij.openapi.project.Project
import com.intellij.spring.settings.SpringInjectionSettings
import com.intellij.spring.settings.SpringSettingsProvider

class SpringInjectionSettingsProvider : SpringSettingsProvider<SpringInjectionSettings> {
    override fun getConfigurableUi(project: Project): ConfigurableUi<SpringInjectionSettings> {
        return SpringInjectionSettingsConfigurableUi()
    }

    override fun getSettings(project: Project): SpringInjectionSettings {
        return SpringInjectionSettings.getInstance(project)
    }
}
