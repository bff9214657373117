/*
 * Handles GET under /files/, binding the remaining path to path and returning it as the view name.
 */
package org.clinic;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@Controller
public class FileController {
  @GetMapping("/files/{*pa<caret>th}")
  public String file(@PathVariable String path) {
    return path;
  }
}
