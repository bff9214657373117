/*
 * Declares DeprecatedConfigurationProperty as a marker annotation without attributes.
 */
package org.springframework.boot.context.properties;

public @interface DeprecatedConfigurationProperty {
}
