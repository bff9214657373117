/*
 * Spring Data projection whose getLabel value is computed by the SpEL #{target.name} from the
 * backing Customer.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Value;

public interface CustomerName {
  @Value("#{target.name}")
  String getLabel();
}
