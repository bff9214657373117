/*
 * Class whose getYards returns null and getSize returns zero; SpEL can read them as the yards and
 * size properties.
 */
package com.acme.mill;

import java.util.List;

public class Yard {
  public List<Yard> getYards() {
    return null;
  }

  public int getSize() {
    return 0;
  }
}
