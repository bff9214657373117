/*
 * Declares java.lang.Object as an empty class with no members.
 */
package java.lang;

public class Object {
}
