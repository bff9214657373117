/*
 * Registers Checkout as a Spring service bean with no members.
 */
package com.example.ide;

import org.springframework.stereotype.Service;

@Service
public class Checkout {
  <caret>
}
