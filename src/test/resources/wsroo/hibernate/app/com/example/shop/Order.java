/*
 * Order class in com.example.shop that has no members.
 */
package com.example.shop;

public class Order {
}
