/*
 * Plain class with no members in com.example.kinds.orders.
 */
package com.example.kinds.orders;

public class Orders {
}
