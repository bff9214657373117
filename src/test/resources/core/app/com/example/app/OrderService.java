/*
 * Service wiring collaborators into fields by type, by qualifier and as a collection, plus a
 * property value and a lookup method.
 */
package com.example.app;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Lookup;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

@Service
@DependsOn({"dataSource", "log", "noSuchBean"})
@Profile({"dev&prod", "dev$prod"})
public class OrderService {
  @Autowired
  private OrderRepository repo<caret>sitory;

  @Autowired
  private Clock clock;

  @Autowired
  private DataSource dataSource;

  @Value("${shop.name}")
  private String shopName;

  // Spring injects every OrderRepository bean into this list, such as the Jdbc and Jpa
  // implementations.
  @Autowired
  private java.util.List<OrderRepository> allRepositories;

  // The qualifier picks the bean named jpaRepository, so this field gets JpaOrderRepository
  // despite two candidates.
  @Autowired
  @Qualifier("jpaRepository")
  private OrderRepository qualifiedRepository;

  @Autowired
  @Qualifier("noSuchQualifier")
  private OrderRepository unknownRepository;

  // Of two AuditLog beans, the @Primary one, auditLog, is injected.
  @Autowired
  private AuditLog auditLog;

  @Lookup("missingPrototype")
  public OrderRepository newRepository() {
    return null;
  }
}
