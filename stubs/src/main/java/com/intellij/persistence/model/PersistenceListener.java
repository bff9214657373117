// Stand-in for the host IDE's PersistenceListener: an entity listener class that a persistence unit declares.
package com.intellij.persistence.model;

import com.intellij.jam.model.common.CommonModelElement;

public interface PersistenceListener extends CommonModelElement {
}
