package com.example.club;

import org.springframework.stereotype.Component;

@Component
public class ClubBoard {
  <caret>
}
