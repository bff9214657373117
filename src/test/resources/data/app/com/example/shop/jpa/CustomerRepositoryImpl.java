package com.example.shop.jpa;

public class CustomerRepositoryImpl implements CustomerRepositoryCustom {
  public void archive(Customer customer) {
  }
}
