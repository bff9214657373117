/*
 * Describes a step listener that is itself a Spring bean and is presented as "Step Listener". It
 * has no fixed bean type; the nested provider derives the type from whatever bean the ref
 * attribute points to.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.BeanType;
import com.intellij.spring.model.xml.BeanTypeProvider;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Presentation(typeName = "Step Listener")
@BeanType(provider = StepListenerBean.StepListenerBeanBeanTypeProvider.class)
public interface StepListenerBean extends StepListenerType, DomSpringBean {

    /**
     * Computes the bean type for each instance rather than from a fixed list of candidates.
     */
    public class StepListenerBeanBeanTypeProvider implements BeanTypeProvider<StepListenerBean> {
        @NotNull
        public String[] getBeanTypeCandidates() {
            // Offers no candidate types in advance, because the type is known only once the ref
            // attribute resolves.
            return ArrayUtil.EMPTY_STRING_ARRAY;
        }

        /**
         * Returns the qualified name of the referenced bean's class. For example, a ref that
         * resolves to a bean of class a.B yields "a.B". The result is null when the ref does not
         * resolve or its class is unknown.
         */
        public @Nullable String getBeanType(final StepListenerBean impl) {
            final SpringBeanPointer value = impl.getRefAttribute().getValue();
            if (value == null) return null;
            final PsiClass beanClass = value.getBeanClass();
            return beanClass != null ? beanClass.getQualifiedName() : null;
        }

    }
}
