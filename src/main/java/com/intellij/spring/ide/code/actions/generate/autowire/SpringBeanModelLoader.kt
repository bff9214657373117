package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.openapi.util.NlsContexts
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.jam.stereotype.SuperClassSpringComponentStub

// a super class stub is accepted only when its type differs from the type of the original bean
internal fun checkSuperClassStub(beanPointer: SpringBeanPointer<*>): Boolean {
    return beanPointer.springBean.let { bean ->
        if (bean is SuperClassSpringComponentStub)
            // Both types null gives equal texts, so such a stub is rejected.
            bean.originalBean.beanType?.canonicalText != bean.beanType?.canonicalText
        else true
    }
}

/**
 * Uses the injected type's presentable text first, then the bean class name, and finally the
 * wrapper's name.
 */
@NlsContexts.Label
internal fun beanWrapperTreeName(beanWrapper: SpringBeanPointerWrapper): String =
    beanWrapper.injectedBeanType?.presentableText ?: beanWrapper.bean.beanClass?.name ?: beanWrapper.name
