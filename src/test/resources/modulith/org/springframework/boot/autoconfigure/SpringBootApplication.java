/*
 * Declares SpringBootApplication, meta-annotated with Configuration and EnableAutoConfiguration.
 */
package org.springframework.boot.autoconfigure;

import org.springframework.context.annotation.Configuration;

@Configuration
@EnableAutoConfiguration
public @interface SpringBootApplication {
}
