/*
 * Declares the Spring Data Id marker annotation with no members.
 */
package org.springframework.data.annotation;

public @interface Id {
}
