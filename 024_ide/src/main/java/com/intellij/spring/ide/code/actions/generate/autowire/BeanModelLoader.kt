package com.intellij.spring.ide.code.actions.generate.autowire

internal interface BeanModelLoader<T : TreeNodeDelegate> {
    /**
     * Loaders without settings can keep this null default.
     */
    val loadSettings: LoaderSettings?
        get() = null

    fun load(): Collection<T>
}
