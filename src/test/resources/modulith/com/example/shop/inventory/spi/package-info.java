/**
 * Exposes inventory.spi as the named interface spi of the inventory module.
 */
@NamedInterface("spi")
package com.example.shop.inventory.spi;

import org.springframework.modulith.NamedInterface;
