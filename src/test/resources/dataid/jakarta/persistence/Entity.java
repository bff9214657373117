/*
 * Declares jakarta.persistence.Entity as a marker annotation with no members.
 */
package jakarta.persistence;

public @interface Entity {
}
