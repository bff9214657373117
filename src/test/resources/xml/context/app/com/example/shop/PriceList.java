/*
 * Price list class with no fields or methods.
 */
package com.example.shop;

public class PriceList {
}
