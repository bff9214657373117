/*
 * Declares java.lang.String as a final class without members.
 */
package java.lang;

public final class String {
}
