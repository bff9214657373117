/*
 * Abstract base for application events; its constructor takes the event source object.
 */
package org.springframework.context;

public abstract class ApplicationEvent {
  public ApplicationEvent(Object source) {
  }
}
