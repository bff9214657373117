/*
 * Declares InitBinder as a marker annotation with no members.
 */
package org.springframework.web.bind.annotation;

public @interface InitBinder {
}
