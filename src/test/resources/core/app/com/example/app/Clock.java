/*
 * Marker interface without members; OrderService autowires a field of this type.
 */
package com.example.app;

public interface Clock {
}
