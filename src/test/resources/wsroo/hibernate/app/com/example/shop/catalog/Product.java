/*
 * Product class in the catalog subpackage, with no members.
 */
package com.example.shop.catalog;

public class Product {
}
