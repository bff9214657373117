// Stand-in for the host IDE's JamMemberMeta: describes a kind of annotated member, registers its JAM
// elements with the semantic service and reads them back.
package com.intellij.jam.reflect;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.patterns.ElementPattern;
import com.intellij.pom.PomTarget;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemRegistrar;
import com.intellij.util.Consumer;
import com.intellij.util.PairConsumer;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class JamMemberMeta<Psi extends PsiModifierListOwner, Jam extends JamElement> extends JamMemberArchetype<Psi, Jam> {
  private final Function<PsiElementRef<Psi>, Jam> myInstantiator;
  private final SemKey<Jam> myJamKey;
  private final List<PairConsumer<Jam, Consumer<PomTarget>>> myPomTargetProducers = new CopyOnWriteArrayList<>();

  public JamMemberMeta(JamMemberArchetype<? super Psi, ? super Jam> parent, Function<PsiElementRef<Psi>, Jam> instantiator,
                       SemKey<Jam> jamKey) {
    super(parent);
    myInstantiator = instantiator;
    myJamKey = jamKey;
  }

  /** Elements made by the element class's constructor that takes the PSI reference (or the PSI member),
   *  kept under a key of their own named after the class. An abstract element class is made through a generated
   *  subclass (see JamElementInstantiation). */
  JamMemberMeta(Class<Jam> jamClass) {
    this(null, instantiator(jamClass), JamService.JAM_ELEMENT_KEY.subKey(jamClass.getName()));
  }

  /** Elements made by the element class's constructor that takes the PSI reference (or the PSI member), kept under the given key. */
  JamMemberMeta(JamMemberArchetype<? super Psi, ? super Jam> parent, Class<Jam> jamClass, SemKey<Jam> jamKey) {
    // the constructor is looked for when the first element is made, so a meta can be declared before its class is complete
    this(parent, ref -> JamMemberMeta.<Psi, Jam>instantiator(jamClass).apply(ref), jamKey);
  }

  /**
   * The constructor from the PSI reference, else from the PSI member, else (for an abstract element class, whose
   * @JamPsiConnector gives the member) the one without parameters.
   */
  private static <Psi extends PsiModifierListOwner, Jam> Function<PsiElementRef<Psi>, Jam> instantiator(Class<Jam> jamClass) {
    Constructor<?> byRef = null;
    Constructor<?> byPsi = null;
    Constructor<?> byConnector = null;
    for (Constructor<?> constructor : jamClass.getDeclaredConstructors()) {
      Class<?>[] types = constructor.getParameterTypes();
      if (types.length == 0 && java.lang.reflect.Modifier.isAbstract(jamClass.getModifiers())) byConnector = constructor;
      if (types.length != 1) continue;
      if (types[0] == PsiElementRef.class) byRef = constructor;
      else if (PsiModifierListOwner.class.isAssignableFrom(types[0])) byPsi = constructor;
    }
    Constructor<?> constructor = byRef != null ? byRef : byPsi != null ? byPsi : byConnector;
    if (constructor == null) throw new IllegalArgumentException("no constructor from a PSI member in " + jamClass);
    constructor.setAccessible(true);
    boolean passRef = constructor == byRef;
    boolean passNothing = constructor == byConnector;
    return ref -> {
      try {
        Object[] arguments = passNothing ? new Object[0] : new Object[]{passRef ? ref : ref.getPsiElement()};
        return jamClass.cast(JamElementInstantiation.newInstance(constructor, ref, arguments));
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cannot create " + jamClass.getName() + ": " + e, e);
      }
    };
  }

  @Override
  public JamMemberMeta<Psi, Jam> addAnnotation(JamAnnotationMeta meta) {
    super.addAnnotation(meta);
    return this;
  }

  public JamMemberMeta<Psi, Jam> addPomTargetProducer(PairConsumer<Jam, Consumer<PomTarget>> producer) {
    myPomTargetProducers.add(producer);
    return this;
  }

  /** For members matching the pattern: this meta under JamService.MEMBER_META_KEY and a new JAM element
   *  under the meta's key. */
  @SuppressWarnings("rawtypes")
  public void register(SemRegistrar registrar, ElementPattern<? extends Psi> pattern) {
    registrar.<JamMemberMeta, Psi>registerSemElementProvider(JamService.MEMBER_META_KEY, pattern, psi -> this);
    registrar.<Jam, Psi>registerSemElementProvider(myJamKey, pattern, psi -> createJamElement(PsiElementRef.real(psi)));
  }

  public Jam createJamElement(PsiElementRef<Psi> ref) {
    return myInstantiator.apply(ref);
  }

  public Jam getJamElement(Psi member) {
    return JamService.getJamService(member.getProject()).getJamElement(myJamKey, member);
  }

  public JamAnnotationMeta findAnnotationMeta(PsiAnnotation annotation) {
    String name = annotation.getQualifiedName();
    for (JamAnnotationMeta meta : getAnnotations()) {
      if (meta.getAnnoName().equals(name)) return meta;
    }
    return null;
  }

  /** The key under which the meta's elements are kept. */
  public SemKey<Jam> getJamKey() {
    return myJamKey;
  }
}
