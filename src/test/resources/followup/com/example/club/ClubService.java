/*
 * Registers ClubService as a Spring service bean with one Object field.
 */
package com.example.club;

import org.springframework.stereotype.Service;

@Service
public class ClubService {
  private Object next = cou<caret>;
}
