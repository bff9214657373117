/*
 * Generic map interface over keys K and values V, with no methods.
 */
package java.util;

public interface Map<K, V> {
}
