/*
 * Generic interface over element type T that declares no methods.
 */
package java.lang;

public interface Iterable<T> {
}
