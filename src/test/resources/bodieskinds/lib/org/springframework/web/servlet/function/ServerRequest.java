/*
 * Declares the servlet request type handed to handler functions, without members.
 */
package org.springframework.web.servlet.function;

public interface ServerRequest {
}
