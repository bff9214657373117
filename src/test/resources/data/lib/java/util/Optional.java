package java.util;

/**
 * Declares Optional as a final generic class with no members.
 */
public final class Optional<T> {
}
