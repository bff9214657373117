/*
 * Stores an object in the session under "cart", then reads that same key back and returns its
 * string form.
 */
package com.example.bodies;

import javax.servlet.http.HttpSession;

public class CartController {
  public String show(HttpSession session) {
    session.setAttribute("cart", new Object());
    Object cart = session.getAttribute("ca<caret>rt");
    return cart.toString();
  }
}
