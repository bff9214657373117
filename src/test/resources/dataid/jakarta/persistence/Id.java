/*
 * Declares jakarta.persistence.Id as a marker annotation with no members.
 */
package jakarta.persistence;

public @interface Id {
}
