/*
 * Declares Async as a marker annotation with no members.
 */
package org.springframework.scheduling.annotation;

public @interface Async {
}
