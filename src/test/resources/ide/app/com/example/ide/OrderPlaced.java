/*
 * Application event type, an ApplicationEvent subclass with no fields of its own.
 */
package com.example.ide;

import org.springframework.context.ApplicationEvent;

public class OrderPlaced extends ApplicationEvent {
}
