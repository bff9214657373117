/**
 * Marks billing as open module payments, displayed as Payments.
 */
@ApplicationModule(id = "payments", displayName = "Payments", type = ApplicationModule.Type.OPEN)
package com.example.shop.billing;

import org.springframework.modulith.ApplicationModule;
