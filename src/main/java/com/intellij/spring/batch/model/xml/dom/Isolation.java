/*
 * Lists the accepted values for an isolation-level attribute, such as the repository's create
 * isolation.
 */
package com.intellij.spring.batch.model.xml.dom;

public enum Isolation {
    DEFAULT,
    READ_COMMITTED,
    READ_UNCOMMITTED,
    REPEATABLE_READ,
    SERIALIZABLE
}
