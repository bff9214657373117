/*
 * JPA repository for Member with Long keys, adding a derived findFirstById lookup.
 */
package com.example.club;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MemberRepository extends JpaRepository<Member, Long> {
  Member findFirstById(Long id);
}
