/*
 * Declares SpringBootApplication combining Configuration, ComponentScan and
 * EnableAutoConfiguration, so annotated classes scan their own package.
 */
package org.springframework.boot.autoconfigure;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
@EnableAutoConfiguration
public @interface SpringBootApplication {
}
