package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs of issues 22 and 28 that the runner could not reach, run through the start on src/test/resources/followup,
 * behind the licence check.
 */
class FollowupJobsTest {
  static final Path INPUT = Path.of("src/test/resources/followup");

  /** Starts the plug-in on the input behind the core's licence check. */
  private static PluginStart start() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    return start;
  }

  /** Choosing the new repository of an entity that has none puts its name in and generates the repository's file. */
  @Test
  void newRepositoryInsert() throws Exception {
    List<String> lines = start().run("complete", "ClubService.java", "couponRepository");
    assertTrue(lines.contains("  private Object next = couponRepository;"), lines.toString());
    assertEquals(List.of("new file com/example/club/CouponRepository.java:", "package com.example.club;", "",
                         "public interface CouponRepository extends org.springframework.data.jpa.repository.JpaRepository<com.example.club.Coupon, java.lang.Long> {",
                         "}", ""), lines.subList(lines.indexOf("new file com/example/club/CouponRepository.java:"), lines.size()));
  }

  /** The Spring Data repository template's macros computed at the caret: an entity, its id type, and the repository interfaces with two type parameters. */
  @Test
  void repositoryTemplateMacros() throws Exception {
    List<String> lines = start().run("templates", "ClubService.java");
    int template = lines.indexOf("live Spring/repository: Spring Data repository");
    assertEquals(List.of("  ENTITY = com.example.club.Coupon [com.example.club.Coupon, com.example.club.Member]", "  ID = java.lang.Long",
                         "  REPOSITORY = org.springframework.data.repository.Repository [Repository, JpaRepository, CrudRepository]"),
                 lines.subList(template + 1, template + 4));
  }
}
