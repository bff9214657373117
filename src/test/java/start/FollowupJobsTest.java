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

  /** Choosing the new repository of an entity that has none puts its name in, generates the repository's file and injects it. */
  @Test
  void newRepositoryInsert() throws Exception {
    List<String> lines = start().run("complete", "ClubService.java", "couponRepository");
    assertTrue(lines.contains("  private Object next = couponRepository;"), lines.toString());
    assertTrue(lines.contains("    public ClubService(com.example.club.CouponRepository couponRepository) {")
               && lines.contains("    private final com.example.club.CouponRepository couponRepository;"), lines.toString());
    assertEquals(List.of("new file com/example/club/CouponRepository.java:", "package com.example.club;", "",
                         "import org.springframework.data.jpa.repository.JpaRepository;", "",
                         "public interface CouponRepository extends JpaRepository<Coupon, Long> {", "}", ""),
                 lines.subList(lines.indexOf("new file com/example/club/CouponRepository.java:"), lines.size()));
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

  /**
   * The Spring Data tool window's repositories (by module, each with its methods; the input gives Spring Data's own
   * interfaces among its sources), and the Beans tool window's beans of the Boot application's model.
   */
  @Test
  void toolWindows() throws Exception {
    assertEquals(List.of("tool window Spring Data", "  followup", "    CrudRepository (org.springframework.data.repository)",
                         "    JpaRepository (org.springframework.data.jpa.repository)", "    MemberRepository (com.example.club)",
                         "      findFirstById(Long): Member", "beans Spring", "  followup", "    clubConfig (ClubConfig): com.example.club.ClubConfig",
                         "    memberRepository (MemberRepository): com.example.club.MemberRepository"), start().run("view", null, null));
  }

  /** Runs an action with the registry switch of the component actions on (the switch is off unless set). */
  private static List<String> withComponentActions(String file, String action) throws Exception {
    System.setProperty("spring.generate.component.action", "true");
    try {
      return start().run("action", file, action);
    }
    finally {
      System.clearProperty("spring.generate.component.action");
    }
  }

  /**
   * The New action over a package's directory creates the class of the first kind (a component) under the name typed in its
   * popup, in Java, and in Kotlin over a directory of Kotlin sources.
   */
  @Test
  void newComponentAction() throws Exception {
    assertEquals(List.of("new file com/example/club/untitled.java:", "package com.example.club;", "", "import org.springframework.stereotype.Component;", "",
                         "@Component", "public class untitled {", "}", ""), withComponentActions("com/example/club", "Spring.Create.Component.Java"));
    assertEquals(List.of("new file com/example/kitchen/untitled.kt:", "package com.example.kitchen", "", "import org.springframework.stereotype.Component", "",
                         "@Component", "class untitled {", "}", ""), withComponentActions("com/example/kitchen", "Spring.Create.Component.Kotlin"));
  }

  /** The fix of an unresolved type in a component creates the component's class, named as the reference, next to it. */
  @Test
  void createComponentFix() throws Exception {
    List<String> lines = withComponentActions("ClubDesk.java", "Create Spring component 'Ledger'");
    assertEquals(List.of("new file com/example/club/Ledger.java:", "package com.example.club;", "", "import org.springframework.stereotype.Component;", "",
                         "@Component", "public class Ledger {", "}", ""), lines.subList(lines.indexOf("new file com/example/club/Ledger.java:"), lines.size()));
  }

  /**
   * The generate action expands the live template of the first kind (a component) at the caret, under the name typed in
   * its popup; the template's qualified annotation is shortened, with its import.
   */
  @Test
  void generateComponent() throws Exception {
    assertEquals(List.of("package com.example.club;", "", "import org.springframework.stereotype.Component;", "import org.springframework.stereotype.Service;", "",
                         "@Service", "public class ClubBoard {", "  @Component", "static class untitled {"),
                 withComponentActions("ClubBoard.java", "Spring.Generate.Component").subList(0, 9));
  }
}
