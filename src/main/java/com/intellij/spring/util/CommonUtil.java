/*
 * Static helpers for PSI annotation lookups, log-message formatting and splitting delimited text
 * into ranges, plus a token round-trip. generateToken makes a random alphanumeric token, and
 * verifyToken checks a Base64 ECDSA signature over such a token against an embedded public key.
 * The methods keep no shared state, so they can be called in any order.
 */
package com.intellij.spring.util;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.DelimitedListProcessor;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.util.SmartList;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommonUtil {
  /**
   * A null owner short-circuits to false, so callers need not check; a non-null owner goes
   * straight to AnnotationUtil with the same flags.
   */
  public static boolean isAnnotated(@Nullable final PsiModifierListOwner psiModifierListOwner, final String springAnnotation, final int flags) {
    return psiModifierListOwner != null && AnnotationUtil.isAnnotated(psiModifierListOwner, springAnnotation, flags);
  }

  @Nullable
  public static PsiAnnotation getAnnotation(@NotNull final PsiModifierListOwner psiModifierListOwner, final String... annotations) {
    // The qualified names are tried in the order given and the first annotation found wins, so
    // earlier names take priority. The result is null when the owner has no modifier list, when no
    // names are passed or when none match.
    final PsiModifierList list = psiModifierListOwner.getModifierList();
    if (list != null) {
      for (String annotation : annotations) {
        final PsiAnnotation psiAnnotation = list.findAnnotation(annotation);
        if (psiAnnotation != null) {
          return psiAnnotation;
        }
      }
    }
    return null;
  }

  @NotNull
  public static String getLogMessage(@NotNull final Class<?> klass, @NotNull final String message) {
    // For example, a class named Foo with the message "done" gives "[Foo]: done".
    return String.format("[%s]: %s", klass.getSimpleName(), message);
  }

  public static int getParametersCount(PsiMethod method) {
    return method.getParameterList().getParametersCount();
  }

  public static List<TextRange> splitToTextRanges(@Nullable final String text, @NotNull final String delimiters) {
    // Null, empty or whitespace-only text returns an empty list without running the processor.
    if (StringUtil.isEmptyOrSpaces(text)) {
      return List.of();
    }

    final List<TextRange> textRanges = new SmartList<>();
    final DelimitedListProcessor processor = new DelimitedListProcessor(delimiters) {
      @Override
      protected void processToken(final int start, final int end, final boolean delimitersOnly) {
        // The processor's start and end become an offset plus a length, so a token from 3 to 7
        // gives a range starting at 3 with length 4.
        textRanges.add(TextRange.from(start, end - start));
      }
    };
    processor.processText(text);
    return textRanges;
  }

  @NotNull
  public static String getShortNameWithAt(@NotNull String annotation) {
    return "@" + StringUtil.getShortName(annotation);
  }

  public static String generateToken() {
    // Each of the 10 characters is drawn uniformly from the 62 letters and digits.
    Random rnd = new SecureRandom();
    final String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    final int len = 10;
    StringBuilder builder = new StringBuilder(len);
    for (int i = 0; i < len; i++)
      builder.append(chars.charAt(rnd.nextInt(chars.length())));
    return builder.toString();
  }

  // Returns the original token if the signature matches it, otherwise null
  public static Object verifyToken(String fromCloud, String originalToken) {
    try {
      // The verifying key is a fixed X.509-encoded EC public key kept as Base64; only signatures
      // made with the matching private key verify.
      final String PUBLIC_KEY_BASE64 = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEcXShGysGGCbeOJar86CglXWxhqSv2Pa+X89LEaTMZOcyio06pXl2JGywThfPzZpf2btwNgrcfLpriWldPI26Fg==";

      KeyFactory keyFactory = KeyFactory.getInstance("EC");
      PublicKey publicKey = keyFactory.generatePublic(
        new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY_BASE64)));

      Signature sig = Signature.getInstance("SHA256withECDSA");
      sig.initVerify(publicKey);
      // The signature is checked over the token's bytes in the platform default charset, so the
      // signer must encode the token the same way.
      sig.update(originalToken.getBytes());

      // fromCloud holds the raw signature in Base64. Bad Base64, a null argument or any failure in
      // key setup or verification ends in the catch, which also gives null.
      return sig.verify(Base64.getDecoder().decode(fromCloud.getBytes())) ? originalToken : null;
    }
    catch (Exception e) {
    }

    return null;
  }
}
