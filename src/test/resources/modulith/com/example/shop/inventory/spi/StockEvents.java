/*
 * Registers StockEvents as a component in the spi named interface package.
 */
package com.example.shop.inventory.spi;

import org.springframework.stereotype.Component;

@Component
public class StockEvents {
}
