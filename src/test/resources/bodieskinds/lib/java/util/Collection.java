/*
 * Declares Collection as an Iterable with no added members.
 */
package java.util;

public interface Collection<E> extends Iterable<E> {
}
