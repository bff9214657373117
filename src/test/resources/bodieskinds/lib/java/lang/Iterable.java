/*
 * Declares Iterable with a default forEach taking a consumer of elements.
 */
package java.lang;

public interface Iterable<T> {
  default void forEach(java.util.function.Consumer<? super T> action) {
  }
}
