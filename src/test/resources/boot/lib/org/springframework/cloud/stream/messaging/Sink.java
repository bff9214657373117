/*
 * Declares the Sink binding interface, without members, that ShopSink binds.
 */
package org.springframework.cloud.stream.messaging;

public interface Sink {
}
