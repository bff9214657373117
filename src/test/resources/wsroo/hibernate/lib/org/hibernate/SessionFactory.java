/*
 * Interface in org.hibernate that declares no methods.
 */
package org.hibernate;

public interface SessionFactory {
}
