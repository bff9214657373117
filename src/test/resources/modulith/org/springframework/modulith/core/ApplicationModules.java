/*
 * Declares ApplicationModules as an empty class in org.springframework.modulith.core.
 */
package org.springframework.modulith.core;

public class ApplicationModules {
}
