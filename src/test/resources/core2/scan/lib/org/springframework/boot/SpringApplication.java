/*
 * Declares SpringApplication as a class without members.
 */
package org.springframework.boot;

public class SpringApplication {
}
