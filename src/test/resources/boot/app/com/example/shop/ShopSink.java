/*
 * Enables a Spring Cloud Stream binding for the Sink interface on this class.
 */
package com.example.shop;

import org.springframework.cloud.stream.annotation.EnableBinding;
import org.springframework.cloud.stream.messaging.Sink;

@EnableBinding(Sink.class)
public class ShopSink {
}
