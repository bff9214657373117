package com.example.shop.inventory.spi;

public class StockEvents {
}
