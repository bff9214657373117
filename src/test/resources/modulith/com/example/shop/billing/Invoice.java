package com.example.shop.billing;

public class Invoice {
}
