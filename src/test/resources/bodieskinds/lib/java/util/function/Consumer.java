/*
 * Declares Consumer, a one-argument callback returning nothing, as forEach takes.
 */
package java.util.function;

public interface Consumer<T> {
  void accept(T t);
}
