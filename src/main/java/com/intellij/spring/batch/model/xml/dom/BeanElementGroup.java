/*
 * Describes an element that names its bean in one of two ways: through a nested bean definition or
 * through a nested ref element.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.spring.model.xml.beans.SpringRef;

import org.jetbrains.annotations.NotNull;

public interface BeanElementGroup extends SpringBatchDomElement {

    @NotNull
    SpringBean getBean();

    @NotNull
    SpringRef getRef();

}
