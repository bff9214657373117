/*
 * Final class named Long in java.lang, declaring no fields or methods.
 */
package java.lang;

public final class Long {
}
