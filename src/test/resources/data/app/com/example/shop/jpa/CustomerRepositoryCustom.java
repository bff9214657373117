package com.example.shop.jpa;

public interface CustomerRepositoryCustom {
  void archive(Customer customer);
}
