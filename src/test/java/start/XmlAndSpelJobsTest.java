package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The resolve, related, complete and goto jobs on Spring XML files and their SpEL, run through the start on src/test/resources/xmlspel. */
class XmlAndSpelJobsTest {
  static final Path INPUT = Path.of("src/test/resources/xmlspel");

  /** A child bean definition without a class of its own has its parent's: its property names resolve, goto related goes to the class. */
  @Test
  void childBeanDefinitionHasItsParentsClass() throws Exception {
    assertEquals(List.of(" 'sails' -> [Mill.setSails (Mill.java:4)]"), BehindLicenceCheck.atCarets(INPUT, "resolve", "mills.xml", "name=\"sa"));
    assertEquals(List.of("com.acme.mill.Mill (Mill.java:3)"), BehindLicenceCheck.atCarets(INPUT, "related", "mills.xml", "id=\"windM"));
  }

  /** After a type's dot, SpEL offers its public fields (which resolve) beside its methods. */
  @Test
  void spelMemberCompletionOffersPublicFields() throws Exception {
    assertEquals(List.of("random", "PI"), BehindLicenceCheck.atCarets(INPUT, "complete", "mills.xml", "Math)."));
  }

  /** A property name offers the properties of the bean's class, a depends-on value the names of the model's beans. */
  @Test
  void xmlPropertyNameAndDependsOnCompletion() throws Exception {
    assertEquals(List.of("sails", "mill"), BehindLicenceCheck.atCarets(INPUT, "complete", "mills.xml", "name=\"sa", "depends-on=\"mi"));
  }

  /** A name after an index has the element type of what is indexed: it resolves to its getter. */
  @Test
  void spelMemberAfterAnIndex() throws Exception {
    assertEquals(List.of(" 'size' -> [Yard.getSize (Yard.java:10)]"), BehindLicenceCheck.atCarets(INPUT, "resolve", "mills.xml", "[0].si"));
  }

  /** An implicit variable of an endpoint's expression declared nowhere resolves; the runner places it in its file. */
  @Test
  void spelImplicitIntegrationVariable() throws Exception {
    assertEquals(List.of("ELReference 'payload' -> [payload (flow.xml:1)]"), BehindLicenceCheck.atCarets(INPUT, "resolve", "flow.xml", "\"pay"));
  }

  /** payload in the expression of an endpoint that names its input channel has that channel's datatype: its member resolves. */
  @Test
  void spelPayloadHasTheInputChannelsDatatype() throws Exception {
    assertEquals(List.of(" 'size' -> [Yard.getSize (Yard.java:10)]"), BehindLicenceCheck.atCarets(INPUT, "resolve", "flow.xml", "payload.si"));
  }

  /** Goto symbol names the beans that elements of custom namespaces declare by their ids, such as a channel. */
  @Test
  void gotoCustomNamespaceBean() throws Exception {
    assertEquals(List.of("in -> [int:channel (flow.xml:3)]"),
                 BehindLicenceCheck.run(INPUT, "goto", null).stream().filter(line -> line.startsWith("in ")).toList());
  }

  /** A bean's parent and an alias element's name are references to the beans that they name. */
  @Test
  void parentAndAliasNameReferences() throws Exception {
    assertEquals(List.of("GenericDomValueReference 'mill' -> [bean (mills.xml:3)]", "GenericDomValueReference 'yard' -> [bean (mills.xml:7)]"),
                 BehindLicenceCheck.atCarets(INPUT, "resolve", "mills.xml", "parent=\"mi", "alias name=\"ya"));
  }
}
