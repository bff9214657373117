// Stand-in for the host IDE's PersistenceMappings: the root of an ORM mapping file (entities, tables ...), implemented by the host.
package com.intellij.persistence.model;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.util.xml.DomElement;

public interface PersistenceMappings extends CommonModelElement, DomElement {
}
