/*
 * Configuration scanning com.example.app, given through both value and its alias basePackages,
 * which name the same package.
 */
package com.example.app;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@ComponentScan(value = "com.example.app", basePackages = "com.example.app")
@Profile({"!test", ""})
public class ScanSettings {
}
