/*
 * Queue implementation that leans on the name attribute when no id is written. In that case the
 * name becomes the bean name and renames edit the name attribute. The name is also reported as the
 * only alias.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.util.ArrayUtil;
import com.intellij.util.xml.DomUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class QueueImpl extends DomSpringBeanImpl implements Queue {

  @Override
  @Nullable
  public String getBeanName() {
    if (!DomUtil.hasXml(getId())) {
      return getName().getRawText();
    }
    return super.getBeanName();
  }

  @Override
  public void setName(@NotNull String newName) {
    if (!DomUtil.hasXml(getId()) && DomUtil.hasXml(getName())) {
      getName().setStringValue(newName);
    }
    else {
      super.setName(newName);
    }
  }

  @NotNull
  public String[] getAliases() {
    String nameValue = getName().getRawText();

    // A queue named orders yields the aliases {orders}; if there is no name text, the result is an
    // empty array.
    return nameValue != null ? new String[]{nameValue} : ArrayUtil.EMPTY_STRING_ARRAY;
  }
}
