// Stand-in for the host IDE's BeanPropertyRenameHandler: renames a bean property (its getter, setter and field) found in a
// data context.
package com.intellij.refactoring.rename;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.psi.impl.beanProperties.BeanProperty;

public abstract class BeanPropertyRenameHandler {
  /** Whether the context holds a property this handler renames. */
  public boolean isAvailableOnDataContext(DataContext dataContext) {
    return getProperty(dataContext) != null;
  }

  protected abstract BeanProperty getProperty(DataContext context);
}
