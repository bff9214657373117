/*
 * Controller class in com.shop.web with no members.
 */
package com.shop.web;

import org.springframework.stereotype.Controller;

@Controller
public class CartController {
}
