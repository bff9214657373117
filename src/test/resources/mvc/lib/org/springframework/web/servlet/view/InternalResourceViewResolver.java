/*
 * Declares InternalResourceViewResolver, inheriting prefix and suffix setters from
 * UrlBasedViewResolver.
 */
package org.springframework.web.servlet.view;

public class InternalResourceViewResolver extends UrlBasedViewResolver {
}
