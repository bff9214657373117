/**
 * Lists the modules and named interfaces the order module may depend on.
 */
@ApplicationModule(allowedDependencies = {"inventory", "inventory :: spi", "shipping", "<caret>"})
package com.example.shop.order;

import org.springframework.modulith.ApplicationModule;
