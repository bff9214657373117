/*
 * Order component referencing inventory's internal Stock and billing's Invoice as package-private
 * fields.
 */
package com.example.shop.order;

import com.example.shop.billing.Invoice;
import com.example.shop.inventory.internal.Stock;
import org.springframework.stereotype.Component;

@Component
public class OrderService {
  Stock stock;
  Invoice invoice;
  Object next = st<caret>;
}
