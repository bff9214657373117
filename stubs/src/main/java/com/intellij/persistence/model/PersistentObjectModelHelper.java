// Stand-in for the host IDE's PersistentObjectModelHelper: the attributes of a mapped class.
package com.intellij.persistence.model;

import java.util.List;

public interface PersistentObjectModelHelper {
  List<? extends PersistentAttribute> getAttributes();
}
