/*
 * Declares BootstrapConfiguration as a marker annotation without attributes.
 */
package org.springframework.cloud.bootstrap;

public @interface BootstrapConfiguration {
}
