/*
 * Declares SpringBootApplication, meta-annotated so annotated classes also enable
 * auto-configuration.
 */
package org.springframework.boot.autoconfigure;

@EnableAutoConfiguration
public @interface SpringBootApplication {
}
