/*
 * Inventory class annotated with ApplicationModule allowed dependencies, holding a Refund from
 * billing.refund.
 */
package com.example.shop.inventory;

import com.example.shop.billing.refund.Refund;
import org.springframework.modulith.ApplicationModule;

@ApplicationModule(allowedDependencies = {"pay<caret>ments", "payments :: nothing"})
public class Inventory {
  Refund refund;
}
