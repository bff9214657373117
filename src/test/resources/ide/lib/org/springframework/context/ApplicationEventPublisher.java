/*
 * Declares ApplicationEventPublisher with one publishEvent method taking any Object.
 */
package org.springframework.context;

public interface ApplicationEventPublisher {
  void publishEvent(Object event);
}
