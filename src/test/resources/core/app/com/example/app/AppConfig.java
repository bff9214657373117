package com.example.app;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@ComponentScan({"com.example.app", "com.example.missing"})
@PropertySource("classpath:application.properties")
public class AppConfig {
  @Bean(initMethod = "start", destroyMethod = "shutdown")
  public DataSource dataSource() {
    return new DataSource();
  }
}
