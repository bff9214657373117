/*
 * Declares MessageChannel as an empty interface in org.springframework.integration.
 */
package org.springframework.integration;

public interface MessageChannel {
}
