/*
 * Resolves listener method attributes against the class of the listener's bean.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanMethodConverter;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.Nullable;

public class ListenerTypeMethodConverter extends SpringBeanMethodConverter {

    /**
     * Finds the nearest ListenerType, starting from the attribute's own element. If there is none,
     * there is no class, and so no methods to resolve.
     */
    @Nullable
    protected PsiClass getPsiClass(ConvertContext context) {
        final ListenerType listenerType = DomUtil
                .getParentOfType(context.getInvocationElement(), ListenerType.class, false);
        if (listenerType == null) return null;

        // The ref attribute takes first priority; its resolved bean's class is used at once.
        final SpringBeanPointer refSpringBean = listenerType.getRefAttribute().getValue();
        if (refSpringBean != null) {
            return refSpringBean.getBeanClass();
        }

        // The nested bean definition is used only when it is actually present in the XML, which
        // keeps an absent nested bean from being chosen over the nested ref.
        if (DomUtil.hasXml(listenerType.getBean())) {
            final SpringBean springBean = listenerType.getBean();
            return springBean.getBeanClass();
        }

        // The last fallback is the nested ref element's bean. If it does not resolve, the result
        // is null.
        final SpringBeanPointer springBeanPointer = listenerType.getRef().getBean().getValue();
        return springBeanPointer != null ? springBeanPointer.getBeanClass() : null;
    }

    /**
     * Accepts every parameter list, so any method of the resolved class, whatever its parameters,
     * can match.
     */
    protected boolean checkParameterList(PsiMethod method) {
        return true;
    }
}
