/*
 * Declares List as a Collection with no added members, as SoapClient uses.
 */
package java.util;

public interface List<E> extends Collection<E> {
}
