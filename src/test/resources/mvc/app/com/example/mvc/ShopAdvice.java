/*
 * Registers ShopAdvice as empty controller advice shared across controllers.
 */
package com.example.mvc;

import org.springframework.web.bind.annotation.ControllerAdvice;

@ControllerAdvice
public class Shop<caret>Advice {
}
