/*
 * Declares RestController, meta-annotated with Controller and so indirectly with Component.
 */
package org.springframework.web.bind.annotation;

import org.springframework.stereotype.Controller;

@Controller
public @interface RestController {
}
