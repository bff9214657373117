/*
 * Turns on Spring Data repositories per store: JPA ones under com.example.shop.jpa and MongoDB
 * ones under com.example.shop.mongo.
 */
package com.example.shop;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@Configuration
@EnableJpaRepositories("com.example.shop.jpa")
@EnableMongoRepositories(basePackages = "com.example.shop.mongo")
public class ShopConfig {
}
