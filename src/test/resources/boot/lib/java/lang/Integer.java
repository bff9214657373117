/*
 * Declares java.lang.Integer as a final class without members.
 */
package java.lang;

public final class Integer {
}
