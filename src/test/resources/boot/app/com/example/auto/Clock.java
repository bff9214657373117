/*
 * Memberless class used as the bean type that the three auto-configuration classes return.
 */
package com.example.auto;

public class Clock {
}
