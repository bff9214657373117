// Stand-in for the host IDE's LogicalPsiDescription: a logical model described by a type name and attributes.
package com.intellij.ide.structureView.logical.model;

import java.util.Map;

public interface LogicalPsiDescription {
  String type();

  Map<String, Object> attributes();
}
