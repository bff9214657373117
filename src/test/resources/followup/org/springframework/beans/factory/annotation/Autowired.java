/*
 * Declares Autowired as a marker annotation with no members.
 */
package org.springframework.beans.factory.annotation;

public @interface Autowired {
}
