package com.example.shop;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ImportResource("classpath:config/shop-beans.xml")
public class ShopConfig {
}
