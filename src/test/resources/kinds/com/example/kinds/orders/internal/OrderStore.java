/*
 * Plain class with no members in the orders.internal package.
 */
package com.example.kinds.orders.internal;

public class OrderStore {
}
