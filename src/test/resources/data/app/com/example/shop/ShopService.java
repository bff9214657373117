/*
 * Service autowiring a JPA customer repository and a MongoDB review repository, each from the
 * package that ShopConfig enables for its store.
 */
package com.example.shop;

import com.example.shop.jpa.Customer;
import com.example.shop.jpa.CustomerRepository;
import com.example.shop.mongo.ReviewRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShopService {
  @Autowired
  private CustomerRepository customers;

  @Autowired
  private ReviewRepository reviews;

  @Autowired
  private Customer customer;

  private Object next = pro<caret>;
}
