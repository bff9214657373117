/*
 * Billing class holding a Refund from the billing.refund subpackage.
 */
package com.example.shop.billing;

import com.example.shop.billing.refund.Refund;

public class Invoice {
  Refund refund;
}
