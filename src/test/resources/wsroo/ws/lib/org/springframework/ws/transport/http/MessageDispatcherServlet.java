/*
 * Servlet class in the ws transport package that has no members.
 */
package org.springframework.ws.transport.http;

public class MessageDispatcherServlet {
}
