package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs of Spring MVC, web and Security, run through the start on src/test/resources/mvc behind the licence check:
 * a web application whose web.xml maps the dispatcher servlet "shop" to /app/*, whose context (WEB-INF/shop-servlet.xml)
 * declares an InternalResourceViewResolver for /WEB-INF/views/*.jspx and an old-style controller, with annotated
 * controllers beside.
 */
class MvcJobsTest {
  static final Path INPUT = Path.of("src/test/resources/mvc");

  private static List<String> run(String job, String file) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerMvc(start.project);
    return start.run(job, file);
  }

  /** A path variable of a mapping refers to the handler parameter that takes it (the MVC reference and the declaration's). */
  @Test
  void pathVariableReferences() throws Exception {
    assertEquals(List.of("MVCPathVariableReference 'petId' -> [petId (PetController.java:10)]", "VariableReference 'petId' -> [petId (PetController.java:10)]"),
                 run("resolve", "PetController.java"));
  }

  @Test
  void pathVariableCompletion() throws Exception {
    assertEquals(List.of("visitId"), run("complete", "VisitController.java"));
  }

  /** The view name that a handler returns resolves, through the servlet context's view resolver bean, to the page. */
  @Test
  void viewNameReference() throws Exception {
    assertEquals(List.of("ViewReference 'owners/show' -> [show.jspx (show.jspx:1)]"), run("resolve", "OwnerController.java"));
  }

  @Test
  void requestMappingGutterToViews() throws Exception {
    assertEquals(List.of("OwnerController.java:11: Related views -> [show.jspx (show.jspx:1)]"), run("linemarkers", "OwnerController.java"));
  }

  /** A name of @SessionAttributes refers to the model attribute that a @ModelAttribute method of the controller gives. */
  @Test
  void sessionAttributeOfAModelAttributeMethod() throws Exception {
    assertEquals(List.of(" 'coupon' -> [coupon (CartController.java:13)]"), run("resolve", "CartController.java"));
  }

  /**
   * API versioning configured in a WebMvcConfigurer (by path segment): the mapping with a version is not reported, and
   * the segment's {version} counts as consumed.
   */
  @Test
  void apiVersioningConfiguredInAWebConfigurer() throws Exception {
    assertEquals(List.of("VersionedApi.java:8: [MVCPathVariableInspection] Path variable 'id' is not consumed by the method"),
                 run("inspect", "VersionedApi.java"));
  }

  @Test
  void apiVersionReference() throws Exception {
    assertEquals(List.of("SpringApiVersioningConfigurationReference '1.1' -> [WebConfig.configureApiVersioning (WebConfig.java:10)]"),
                 run("resolve", "VersionedApi.java"));
  }

  /** In a handler's body, the parameters that Spring MVC passes are offered, but not one the handler already takes (Model). */
  @Test
  void controllerParameterCompletion() throws Exception {
    assertEquals(List.of("session"), run("complete", "ReceiptController.java"));
  }

  /** The command of a form in a view is a model attribute of the controller whose view resolves to the page. */
  @Test
  void formCommandNameReference() throws Exception {
    assertEquals(List.of("FormCommandPsiReference 'owner' -> [owner (OwnerFormController.java:11)]"), run("resolve", "edit.jspx"));
  }

  @Test
  void formPathReference() throws Exception {
    assertEquals(List.of("PropertyReference 'name' -> [Owner.getName (Owner.java:6)]"), run("resolve", "new.jspx"));
  }

  @Test
  void servletContextAttributeReference() throws Exception {
    assertEquals(List.of("AttributeReference 'catalog' -> [catalog]"), run("resolve", "CatalogLoader.java"));
  }

  @Test
  void webMvcClassTemplates() throws Exception {
    List<String> lines = run("templates", "ShopAdvice.java");
    assertEquals(List.of("context SPRING_WEB: Spring MVC", "context SPRING_CONTROLLER_ADVICE: Spring MVC"), lines.subList(1, 3));
    int advice = lines.indexOf("template Spring/Spring Components/Spring Controller Advice.java:");
    assertEquals(List.of("  import org.springframework.web.bind.annotation.ControllerAdvice;", "  ", "  @ControllerAdvice"),
                 lines.subList(advice + 3, advice + 6));
  }

  /** The browser opens the mapping's URL under the dispatcher servlet's path. */
  @Test
  void openMappedUrl() throws Exception {
    assertEquals(List.of("http://localhost/app/pets/{petId}"), run("request", "PetController.java"));
  }

  /** @RolesAllowed offers the roles that the roles providers find (here in a new SimpleGrantedAuthority). */
  @Test
  void rolesAllowedCompletion() throws Exception {
    assertEquals(List.of("ROLE_CLERK"), run("complete", "ClerkDesk.java"));
  }

  @Test
  void securityTaglibRoleReference() throws Exception {
    assertEquals(List.of("RoleReference 'ROLE_CLERK' -> [\"ROLE_CLERK\" (menu.jspx:2)]"), run("resolve", "menu.jspx"));
  }

  /** The access expression's call of a root method refers to it; a bean's method and the type operator are no root methods. */
  @Test
  void securityTaglibAccessRootMethods() throws Exception {
    assertEquals(List.of("MethodReference 'isAuthenticated' -> [SecurityExpressionRoot.isAuthenticated (SecurityExpressionRoot.java:4)]"),
                 BehindLicenceCheck.atCarets(INPUT, "resolve", "desk.jspx", "isAuth", "@clerkDesk.op", "and T"));
  }

  /** The property of the authentication tag offers the properties of the application's UserDetails class that UserDetails has not, and username. */
  @Test
  void securityTaglibAuthenticationProperties() throws Exception {
    assertEquals(List.of("username", "email"), run("complete", "account.jspx"));
  }

  /** A page's form action offers Spring Security's login and logout URLs: the login URL that the XML http element's form login sets. */
  @Test
  void securityWebPaths() throws Exception {
    assertEquals(List.of("/signin", "/j_spring_security_logout"), run("complete", "login.jspx"));
  }

  /** The matcher's pattern /owners/** secures the mapping /owners/{ownerId}. */
  @Test
  void securedUrlInlay() throws Exception {
    assertEquals(List.of("SecurityConfig.java:7: 1 mapping"), run("inlay", "SecurityConfig.java"));
  }
}
