/*
 * Inventory class that declares nothing.
 */
package com.example.shop;

public class Inventory {
}
