/**
 * Declares billing.refund its own application module, closed by default.
 */
@ApplicationModule
package com.example.shop.billing.refund;

import org.springframework.modulith.ApplicationModule;
