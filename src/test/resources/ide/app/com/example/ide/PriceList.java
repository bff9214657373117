/*
 * Plain class with no members; ShopConfig's priceList method creates it.
 */
package com.example.ide;

public class PriceList {
}
