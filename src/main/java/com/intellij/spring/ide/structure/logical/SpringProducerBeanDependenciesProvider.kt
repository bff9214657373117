/*
 * Lists the beans injected into the parameters of the Java-config method that produces a bean,
 * each wrapped as a bean logical model. isApplicable gates getElements: it admits only
 * ContextJavaBean parents whose method takes at least one parameter. getElements relies on that
 * check for its unchecked cast.
 */
package com.intellij.spring.ide.structure.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.ContainerElementsProvider
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.impl.SpringModelUtilsImpl
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean
import com.intellij.spring.model.logical.SpringBeanLogicalModel
import com.intellij.spring.model.logical.SpringProducedBeanLogicalModel

@Presentation(provider = SpringProducerBeanDependenciesPresentationProvider::class)
class SpringProducerBeanDependenciesProvider : ContainerElementsProvider<SpringProducedBeanLogicalModel, SpringBeanLogicalModel> {
    override fun getElements(parent: SpringProducedBeanLogicalModel): List<SpringBeanLogicalModel> {
        val springModel = SpringModelUtilsImpl.getInstance().getSpringModelByBean(parent.springBean)
        // Throws ClassCastException for any other bean kind, so callers depend on isApplicable
        // having returned true first.
        val contextJavaBean = parent.springBean as ContextJavaBean
        val parameters = contextJavaBean.psiElement.parameterList.parameters
        // Results are joined in parameter order and duplicates are kept. For example, parameters
        // matching one bean and two beans give three entries, and a parameter with no match adds
        // none.
        val pointers = parameters.asList().flatMap { param ->
            SpringAutowireUtil.getAutowiredBeansFor(
                param,
                SpringAutowireUtil.getAutowiredType(param.type),
                springModel
            )
        }
        return pointers.map { pointer ->
            SpringBeanLogicalModel(
                pointer.beanClass,
                pointer.springBean,
            )
        }.toList()
    }

    override fun isApplicable(parent: SpringProducedBeanLogicalModel): Boolean {
        val springBean = parent.springBean
        if (springBean is ContextJavaBean) {
            val contextJavaBean = parent.springBean as ContextJavaBean
            if (contextJavaBean.psiElement.parameterList.parameters.isNotEmpty()) {
                return true
            }
        }
        return false
    }
}
