/*
 * Holds the Spring injection preferences and persists them through the IDE's state mechanism, in
 * the workspace file under the name SpringInjectionOptions. The class is its own state object:
 * getState hands back the instance itself, and loadState copies the values of a loaded instance
 * into it.
 */
package com.intellij.spring.ide.ux.settings.injection

import com.intellij.microservices.jvm.inject.InjectionType
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.spring.settings.SpringInjectionSettings
import com.intellij.util.xmlb.XmlSerializerUtil

@State(name = "SpringInjectionOptions", storages = [Storage(StoragePathMacros.WORKSPACE_FILE)])
class SpringInjectionSettingsImpl : SpringInjectionSettings(), PersistentStateComponent<SpringInjectionSettingsImpl> {
    /**
     * These are the defaults until saved state is loaded: method signature injection is on,
     * constructor is the default strategy, and there is no prototype strategy.
     */
    private var injectToBeanMethodSignature: Boolean = true
    private var defaultInjectionType: InjectionType? = InjectionType.CONSTRUCTOR
    private var prototypeInjectionType: InjectionType? = null

    override fun isInjectToBeanMethodSignature(): Boolean {
        return injectToBeanMethodSignature
    }

    override fun setInjectToBeanMethodSignature(injectToBeanMethodSignature: Boolean) {
        this.injectToBeanMethodSignature = injectToBeanMethodSignature
    }

    override fun getDefaultBeanInjectionType(): InjectionType? {
        return defaultInjectionType
    }

    override fun setDefaultBeanInjectionType(injectionType: InjectionType?) {
        defaultInjectionType = injectionType
    }

    override fun getPrototypeBeanInjectionType(): InjectionType? {
        return prototypeInjectionType
    }

    fun setPrototypeBeanInjectionType(injectionType: InjectionType?) {
        prototypeInjectionType = injectionType
    }

    override fun getState(): SpringInjectionSettingsImpl {
        return this
    }

    /**
     * Copying into this instance, rather than replacing it, keeps the same object valid for any
     * code already holding it.
     */
    override fun loadState(state: SpringInjectionSettingsImpl) {
        XmlSerializerUtil.copyBean(state, this)
    }
}
