/*
 * Controller in the scanned package, found through SpringBootApplication's component scan.
 */
package com.example.scan;

import org.springframework.stereotype.Controller;

@Controller
public class ShopController {
}
