package com.intellij.spring.model.jam.profile;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.SpringProfile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The profiles a class or method is defined under.
 */
public interface SpringContextProfile extends SpringProfile, JamElement {
  SemKey<SpringContextProfile> CONTEXT_PROFILE_JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringContextProfile");

  /**
   * The profile expressions as written, one element each.
   */
  @NotNull
  List<JamStringAttributeElement<String>> getValueElements();
}
