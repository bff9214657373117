/*
 * Spring Data repository of Bed rows; both methods derive their queries from their names and
 * filter on ward.
 */
package org.clinic.data;

import org.springframework.data.repository.Repository;

public interface BedRepository extends Repository<Bed, Long> {
  Long countByWard(String ward);

  String findByWard(String ward);
}
