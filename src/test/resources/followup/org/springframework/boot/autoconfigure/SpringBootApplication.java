/*
 * Declares SpringBootApplication, meta-annotated with Configuration and so, in turn, with
 * Component.
 */
package org.springframework.boot.autoconfigure;

import org.springframework.context.annotation.Configuration;

@Configuration
public @interface SpringBootApplication {
}
