/*
 * Configuration class that imports bean definitions from legacy.xml on the classpath through
 * @ImportResource.
 */
package com.example.legacy;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ImportResource("classpath:legacy.xml")
public class LegacyConfig {
}
