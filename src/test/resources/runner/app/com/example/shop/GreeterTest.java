/*
 * Component whose Clock field carries @MockitoBean, so a Mockito mock replaces that bean in the
 * test context.
 */
package com.example.shop;

import org.springframework.stereotype.Component;
import org.springframework.test.context.bean.override.mockito.MockitoBean;

@Component
public class GreeterTest {
  @MockitoBean
  Clock clock;
}
