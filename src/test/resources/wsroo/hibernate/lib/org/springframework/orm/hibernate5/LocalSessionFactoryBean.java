/*
 * Factory bean typed to SessionFactory; getObject returns null, and the varargs setters for
 * annotated classes and packages to scan store nothing.
 */
package org.springframework.orm.hibernate5;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.FactoryBean;

public class LocalSessionFactoryBean implements FactoryBean<SessionFactory> {
  public SessionFactory getObject() {
    return null;
  }

  public void setAnnotatedClasses(Class<?>... annotatedClasses) {
  }

  public void setPackagesToScan(String... packagesToScan) {
  }
}
