/*
 * Plain class in the billing.refund package with no members.
 */
package com.example.shop.billing.refund;

public class Refund {
}
