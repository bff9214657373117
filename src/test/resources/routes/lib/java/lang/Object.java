/*
 * Root class with a single method, toString, which returns a constant string whatever the object.
 */
package java.lang;

public class Object {
  public String toString() {
    return "";
  }
}
