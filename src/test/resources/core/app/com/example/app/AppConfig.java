/*
 * Configuration declaring a DataSource bean and two AuditLog beans, and loading
 * application.properties from the classpath.
 */
package com.example.app;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.PropertySource;

@Configuration
@ComponentScan({"com.example.app", "com.example.missing"})
@PropertySource("classpath:application.properties")
public class AppConfig {
  @Bean(initMethod = "start", destroyMethod = "shutdown")
  public DataSource dataSource() {
    return new DataSource();
  }

  // The first name, auditLog, becomes the bean name and log an alias; @Primary makes this bean win
  // over backupAuditLog when one AuditLog is injected by type.
  @Bean(name = {"auditLog", "log"})
  @Primary
  public AuditLog auditLog() {
    return new AuditLog();
  }

  @Bean
  public AuditLog backupAuditLog() {
    return new AuditLog();
  }
}
