/*
 * Generic list interface that has no methods.
 */
package java.util;

public interface List<E> {
}
