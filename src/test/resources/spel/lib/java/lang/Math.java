/*
 * Final class whose static random returns zero.
 */
package java.lang;

public final class Math {
  public static double random() {
    return 0;
  }
}
