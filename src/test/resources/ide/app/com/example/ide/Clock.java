/*
 * Plain class with no members; ShopConfig registers it through Import.
 */
package com.example.ide;

public class Clock {
}
