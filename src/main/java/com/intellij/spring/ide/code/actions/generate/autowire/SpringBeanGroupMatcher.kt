/*
 * Picks the group for a bean pointer from the first descriptor, in list order, whose predicate
 * accepts the bean; super class stubs are tested through their original bean, and null means none
 * matched.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.jam.stereotype.SuperClassSpringComponentStub

class SpringBeanGroupMatcher(private val groupDescriptors: List<TreeGroupDescriptor<CommonSpringBean>>) {
    fun findGroup(beanPointer: SpringBeanPointer<*>): SpringBeanGroup? {
        val springBean = beanPointer.springBean.let {
            if (it is SuperClassSpringComponentStub) it.originalBean else it
        }
        return groupDescriptors.find { it.predicate.invoke(springBean) }?.group
    }
}
