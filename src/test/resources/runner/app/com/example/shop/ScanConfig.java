/*
 * Configuration class that scans the com.example.shop package, where it sits itself, for
 * components.
 */
package com.example.shop;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan("com.example.sh<caret>op")
public class ScanConfig {
}
