/*
 * Declares RolesAllowed with a required array of role names.
 */
package javax.annotation.security;

public @interface RolesAllowed {
  String[] value();
}
