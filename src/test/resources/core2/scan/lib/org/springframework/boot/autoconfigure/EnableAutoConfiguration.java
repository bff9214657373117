/*
 * Declares EnableAutoConfiguration as a marker annotation without attributes.
 */
package org.springframework.boot.autoconfigure;

public @interface EnableAutoConfiguration {
}
