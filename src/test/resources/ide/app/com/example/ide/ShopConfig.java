/*
 * Configuration that scans com.example.ide for components, registers Clock through Import, loads
 * beans.xml from the classpath, and defines a PriceList bean whose method receives the
 * OrderRepository component.
 */
package com.example.ide;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ComponentScan("com.example.ide")
@Import(Clock.class)
@ImportResource("classpath:beans.xml")
public class ShopConfig {
  @Bean
  public PriceList priceList(OrderRepository repository) {
    return new PriceList();
  }
  <caret>
}
