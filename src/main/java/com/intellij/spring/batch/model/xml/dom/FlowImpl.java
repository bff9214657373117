/*
 * Provides the base implementation of the flow element, exposing its nested bean elements as the
 * container's children.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.util.xml.DomUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public abstract class FlowImpl extends DomSpringBeanImpl implements Flow {

    @NotNull
    public Collection<DomSpringBean> getChildren() {
        return DomUtil.getChildrenOfType(this, DomSpringBean.class);
    }
}
