/*
 * Declares the Spring Batch Job type as an empty interface.
 */
package org.springframework.batch.core;

public interface Job {
}
