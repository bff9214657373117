/*
 * Declares AutoConfiguration as an annotation without attributes.
 */
package org.springframework.boot.autoconfigure;

public @interface Auto<caret>Configuration {
}
