/*
 * Service bean that receives the OrderRepository component through field injection.
 */
package com.example.kinds;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Order<caret>Service {
  @Autowired
  private OrderRepository repository;
}
