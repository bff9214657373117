// Stand-in for the host IDE's JAM element instantiation: makes a JAM element for a PSI member, for an abstract element class through a generated subclass whose @JamPsiConnector and @JamPsiValidity methods answer the member and its validity.
package com.intellij.jam.reflect;

import com.intellij.jam.annotations.JamPsiConnector;
import com.intellij.jam.annotations.JamPsiValidity;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes JAM elements for abstract element classes by defining, once per class, a concrete subclass
 * in that class's package and loader. Each generated constructor calls the matching super
 * constructor, then stores the reference that newInstance put in a thread-local. Each generated
 * connector reads it back through psi or isValid. Concrete classes are built directly, with the
 * reference still visible while they are constructed.
 */
public final class JamElementInstantiation {
  private static final ThreadLocal<PsiElementRef<?>> CREATING = new ThreadLocal<>();
  private static final ClassValue<Map<String, Constructor<?>>> SUBCLASS_CONSTRUCTORS = new ClassValue<>() {
    @Override
    protected Map<String, Constructor<?>> computeValue(Class<?> type) {
      return generateSubclassConstructors(type);
    }
  };

  private JamElementInstantiation() {
  }

  /** The reference to the PSI member that the element being made is for; null outside the making of an element. */
  public static PsiElementRef<?> creatingRef() {
    return CREATING.get();
  }

  /** The PSI member of a generated element. */
  public static PsiElement psi(PsiElementRef<?> ref) {
    return ref == null ? null : ref.getPsiElement();
  }

  /** Whether the PSI member of a generated element is still valid. */
  public static boolean isValid(PsiElementRef<?> ref) {
    PsiElement psi = psi(ref);
    return psi != null && psi.isValid();
  }

  /**
   * Makes the element with the constructor (of an abstract class: the same constructor of the generated subclass), with
   * the reference to the member known to the element's constructors while they run.
   */
  static Object newInstance(Constructor<?> constructor, PsiElementRef<?> ref, Object... arguments) throws ReflectiveOperationException {
    Constructor<?> actual = constructor;
    if (Modifier.isAbstract(constructor.getDeclaringClass().getModifiers())) {
      actual = SUBCLASS_CONSTRUCTORS.get(constructor.getDeclaringClass()).get(MethodType.methodType(void.class, constructor.getParameterTypes())
                                                                                 .toMethodDescriptorString());
      if (actual == null) throw new InstantiationException("no subclass constructor for " + constructor);
    }
    // The outer reference is restored afterwards so that an element built inside another element's
    // constructor does not leave the outer one, or later work on this thread, seeing the wrong
    // member.
    PsiElementRef<?> outer = CREATING.get();
    CREATING.set(ref);
    try {
      return actual.newInstance(arguments);
    }
    finally {
      if (outer == null) CREATING.remove();
      else CREATING.set(outer);
    }
  }

  private static Map<String, Constructor<?>> generateSubclassConstructors(Class<?> abstractClass) {
    List<Constructor<?>> superConstructors = new ArrayList<>();
    for (Constructor<?> constructor : abstractClass.getDeclaredConstructors()) {
      if (!Modifier.isPrivate(constructor.getModifiers())) superConstructors.add(constructor);
    }
    Map<String, Method> toImplement = new LinkedHashMap<>();
    collectAbstractMethods(abstractClass, toImplement);
    try {
      byte[] bytes = new SubclassWriter(abstractClass, superConstructors, toImplement.values()).write();
      Class<?> subclass = MethodHandles.privateLookupIn(abstractClass, MethodHandles.lookup()).defineClass(bytes);
      Map<String, Constructor<?>> result = new HashMap<>();
      for (Constructor<?> constructor : subclass.getDeclaredConstructors()) {
        constructor.setAccessible(true);
        result.put(MethodType.methodType(void.class, constructor.getParameterTypes()).toMethodDescriptorString(), constructor);
      }
      return result;
    }
    catch (IOException | IllegalAccessException e) {
      throw new IllegalStateException("cannot make a subclass of " + abstractClass.getName() + ": " + e, e);
    }
  }

  /** The abstract methods of the class that it or its super classes do not implement and that the host answers. */
  private static void collectAbstractMethods(Class<?> type, Map<String, Method> result) {
    Map<String, Method> all = new LinkedHashMap<>();
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      for (Method method : c.getDeclaredMethods()) {
        // Keys are name plus descriptor, filled from the class upward with putIfAbsent, so a
        // concrete override hides an abstract declaration of its super class.
        all.putIfAbsent(method.getName() + MethodType.methodType(method.getReturnType(), method.getParameterTypes()).toMethodDescriptorString(),
                        method);
      }
    }
    for (Map.Entry<String, Method> entry : all.entrySet()) {
      Method method = entry.getValue();
      // Only no-argument connectors returning a PsiElement type and boolean validity methods are
      // implemented; any other abstract method stays unimplemented and throws AbstractMethodError
      // when called.
      if (!Modifier.isAbstract(method.getModifiers()) || method.getParameterCount() != 0) continue;
      if (method.isAnnotationPresent(JamPsiConnector.class) && PsiElement.class.isAssignableFrom(method.getReturnType()) ||
          method.isAnnotationPresent(JamPsiValidity.class) && method.getReturnType() == boolean.class) {
        result.put(entry.getKey(), method);
      }
    }
  }

  /** Writes the class file of a concrete subclass: the constructors of the super class, the member reference, the connectors. */
  private static final class SubclassWriter {
    private static final String REF_FIELD = "jam$ref";
    private static final String REF_DESCRIPTOR = PsiElementRef.class.descriptorString();
    private static final String SUPPORT = JamElementInstantiation.class.getName().replace('.', '/');

    private final Class<?> mySuperClass;
    private final List<Constructor<?>> myConstructors;
    private final java.util.Collection<Method> myMethods;
    private final String myName;
    private final ByteArrayOutputStream myPoolBytes = new ByteArrayOutputStream();
    private final DataOutputStream myPool = new DataOutputStream(myPoolBytes);
    private final Map<String, Integer> myPoolIndex = new HashMap<>();
    /**
     * Constant-pool indexes start at 1, so the count written to the header is one more than the
     * number of entries.
     */
    private int myPoolCount = 1;

    SubclassWriter(Class<?> superClass, List<Constructor<?>> constructors, java.util.Collection<Method> methods) {
      mySuperClass = superClass;
      myConstructors = constructors;
      myMethods = methods;
      myName = superClass.getName().replace('.', '/') + "$$JamElement";
    }

    byte[] write() throws IOException {
      ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
      DataOutputStream body = new DataOutputStream(bodyBytes);
      body.writeShort(0x1 | 0x20 | 0x1000); // public, super, synthetic
      body.writeShort(classRef(myName));
      body.writeShort(classRef(internalName(mySuperClass)));
      body.writeShort(0); // interfaces
      body.writeShort(1); // fields
      body.writeShort(0x2 | 0x1000);
      body.writeShort(utf8(REF_FIELD));
      body.writeShort(utf8(REF_DESCRIPTOR));
      body.writeShort(0);
      body.writeShort(myConstructors.size() + myMethods.size());
      for (Constructor<?> constructor : myConstructors) {
        writeConstructor(body, constructor);
      }
      for (Method method : myMethods) {
        writeConnector(body, method);
      }
      body.writeShort(0); // attributes

      ByteArrayOutputStream result = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(result);
      out.writeInt(0xCAFEBABE);
      out.writeShort(0);
      out.writeShort(49); // no stack map frames needed
      out.writeShort(myPoolCount);
      out.write(myPoolBytes.toByteArray());
      out.write(bodyBytes.toByteArray());
      return result.toByteArray();
    }

    /** this(args) { super(args); this.ref = the member being made for; } */
    private void writeConstructor(DataOutputStream body, Constructor<?> constructor) throws IOException {
      String descriptor = MethodType.methodType(void.class, constructor.getParameterTypes()).toMethodDescriptorString();
      ByteArrayOutputStream codeBytes = new ByteArrayOutputStream();
      DataOutputStream code = new DataOutputStream(codeBytes);
      code.writeByte(0x2a); // aload_0
      int slot = 1;
      for (Class<?> type : constructor.getParameterTypes()) {
        code.writeByte(loadOpcode(type));
        code.writeByte(slot);
        slot += type == long.class || type == double.class ? 2 : 1;
      }
      code.writeByte(0xb7); // invokespecial
      code.writeShort(methodRef(internalName(mySuperClass), "<init>", descriptor));
      code.writeByte(0x2a); // aload_0
      code.writeByte(0xb8); // invokestatic
      code.writeShort(methodRef(SUPPORT, "creatingRef", "()" + REF_DESCRIPTOR));
      code.writeByte(0xb5); // putfield
      code.writeShort(fieldRef(myName, REF_FIELD, REF_DESCRIPTOR));
      code.writeByte(0xb1); // return
      // For a (String, long) constructor, slot ends at 4: this, the String and the two-slot long
      // fill four stack and local slots; the putfield step needs only 2.
      writeMethod(body, Modifier.isPublic(constructor.getModifiers()) ? 0x1 : 0x4, "<init>", descriptor, codeBytes.toByteArray(),
                  Math.max(slot, 2), slot);
    }

    /** The PSI connector answers the member, the validity method whether the member is valid. */
    private void writeConnector(DataOutputStream body, Method method) throws IOException {
      String descriptor = MethodType.methodType(method.getReturnType()).toMethodDescriptorString();
      ByteArrayOutputStream codeBytes = new ByteArrayOutputStream();
      DataOutputStream code = new DataOutputStream(codeBytes);
      code.writeByte(0x2a); // aload_0
      code.writeByte(0xb4); // getfield
      code.writeShort(fieldRef(myName, REF_FIELD, REF_DESCRIPTOR));
      code.writeByte(0xb8); // invokestatic
      if (method.getReturnType() == boolean.class) {
        code.writeShort(methodRef(SUPPORT, "isValid", "(" + REF_DESCRIPTOR + ")Z"));
        code.writeByte(0xac); // ireturn
      }
      else {
        code.writeShort(methodRef(SUPPORT, "psi", "(" + REF_DESCRIPTOR + ")" + PsiElement.class.descriptorString()));
        code.writeByte(0xc0); // checkcast
        code.writeShort(classRef(internalName(method.getReturnType())));
        code.writeByte(0xb0); // areturn
      }
      int access = Modifier.isPublic(method.getModifiers()) ? 0x1 : Modifier.isProtected(method.getModifiers()) ? 0x4 : 0;
      writeMethod(body, access, method.getName(), descriptor, codeBytes.toByteArray(), 1, 1);
    }

    private void writeMethod(DataOutputStream body, int access, String name, String descriptor, byte[] code, int maxStack, int maxLocals)
      throws IOException {
      body.writeShort(access);
      body.writeShort(utf8(name));
      body.writeShort(utf8(descriptor));
      body.writeShort(1);
      body.writeShort(utf8("Code"));
      body.writeInt(12 + code.length);
      body.writeShort(maxStack);
      body.writeShort(maxLocals);
      body.writeInt(code.length);
      body.write(code);
      body.writeShort(0); // exceptions
      body.writeShort(0); // attributes
    }

    private static int loadOpcode(Class<?> type) {
      if (type == long.class) return 0x16;
      if (type == float.class) return 0x17;
      if (type == double.class) return 0x18;
      if (type.isPrimitive()) return 0x15;
      return 0x19;
    }

    private static String internalName(Class<?> type) {
      return type.getName().replace('.', '/');
    }

    private int utf8(String value) throws IOException {
      Integer index = myPoolIndex.get("U" + value);
      if (index != null) return index;
      myPool.writeByte(1);
      myPool.writeUTF(value);
      return remember("U" + value);
    }

    private int classRef(String internalName) throws IOException {
      Integer index = myPoolIndex.get("C" + internalName);
      if (index != null) return index;
      int name = utf8(internalName);
      myPool.writeByte(7);
      myPool.writeShort(name);
      return remember("C" + internalName);
    }

    private int nameAndType(String name, String descriptor) throws IOException {
      String key = "N" + name + ":" + descriptor;
      Integer index = myPoolIndex.get(key);
      if (index != null) return index;
      int nameIndex = utf8(name);
      int descriptorIndex = utf8(descriptor);
      myPool.writeByte(12);
      myPool.writeShort(nameIndex);
      myPool.writeShort(descriptorIndex);
      return remember(key);
    }

    private int methodRef(String owner, String name, String descriptor) throws IOException {
      return memberRef(10, owner, name, descriptor);
    }

    private int fieldRef(String owner, String name, String descriptor) throws IOException {
      return memberRef(9, owner, name, descriptor);
    }

    private int memberRef(int tag, String owner, String name, String descriptor) throws IOException {
      String key = tag + owner + "." + name + ":" + descriptor;
      Integer index = myPoolIndex.get(key);
      if (index != null) return index;
      int ownerIndex = classRef(owner);
      int nameAndTypeIndex = nameAndType(name, descriptor);
      myPool.writeByte(tag);
      myPool.writeShort(ownerIndex);
      myPool.writeShort(nameAndTypeIndex);
      return remember(key);
    }

    private int remember(String key) {
      int index = myPoolCount++;
      myPoolIndex.put(key, index);
      return index;
    }
  }
}
