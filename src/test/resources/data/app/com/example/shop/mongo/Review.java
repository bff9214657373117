/*
 * Holds a review as a string id and its text, with no annotations.
 */
package com.example.shop.mongo;

public class Review {
  private String id;
  private String text;
}
