/*
 * Class in Spring Security's web package that has no members.
 */
package org.springframework.security.web;

public class FilterChainProxy {
}
