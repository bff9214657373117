/*
 * Component that @DependsOn names a bean in, so that bean is initialized before this one.
 */
package com.example.shop;

import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn("shopCon<caret>troller")
public class ShopBanner {
}
