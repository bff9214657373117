/*
 * Boot application class that enables JPA repository scanning in com.example.club and its
 * subpackages.
 */
package com.example.club;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@SpringBootApplication
@EnableJpaRepositories("com.example.club")
public class ClubConfig {
}
