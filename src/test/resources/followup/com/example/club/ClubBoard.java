/*
 * Registers ClubBoard as a Spring service bean with no members.
 */
package com.example.club;

import org.springframework.stereotype.Service;

@Service
public class ClubBoard {
  <caret>
}
