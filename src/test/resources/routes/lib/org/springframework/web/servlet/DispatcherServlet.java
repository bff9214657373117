/*
 * Class in org.springframework.web.servlet that has no members.
 */
package org.springframework.web.servlet;

public class DispatcherServlet {
}
