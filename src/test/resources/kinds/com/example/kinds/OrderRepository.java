/*
 * Registers OrderRepository as a plain Spring component with no members.
 */
package com.example.kinds;

import org.springframework.stereotype.Component;

@Component
public class OrderRepository {
}
