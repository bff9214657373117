/*
 * Final class with a PI constant and a static random that returns zero.
 */
package java.lang;

public final class Math {
  public static final double PI = 3.14;

  public static double random() {
    return 0;
  }
}
