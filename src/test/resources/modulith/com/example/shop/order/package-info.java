@ApplicationModule(allowedDependencies = {"inventory", "shipping", "<caret>"})
package com.example.shop.order;

import org.springframework.modulith.ApplicationModule;
