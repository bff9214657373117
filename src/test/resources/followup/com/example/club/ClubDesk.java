/*
 * Registers ClubDesk as a Spring component holding one ledger field.
 */
package com.example.club;

import org.springframework.stereotype.Component;

@Component
public class ClubDesk {
  private Led<caret>ger ledger;
}
