/*
 * Factory interface whose getObject gives the object of type T that it produces.
 */
package org.springframework.beans.factory;

public interface FactoryBean<T> {
  T getObject();
}
