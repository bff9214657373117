/*
 * Selector interface that declares no methods.
 */
package org.springframework.integration.core;

public interface MessageSelector {
}
