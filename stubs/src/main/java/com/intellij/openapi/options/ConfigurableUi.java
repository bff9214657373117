// Stand-in for the host IDE's ConfigurableUi: the editor of some settings: shows them, tells whether they were changed, applies the changes.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface ConfigurableUi<S> {
  void reset(S settings);

  boolean isModified(S settings);

  void apply(S settings) throws ConfigurationException;

  JComponent getComponent();
}
