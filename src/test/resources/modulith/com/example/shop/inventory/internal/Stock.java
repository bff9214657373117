/*
 * Registers Stock as a component in the inventory.internal package.
 */
package com.example.shop.inventory.internal;

import org.springframework.stereotype.Component;

@Component
public class Stock {
}
