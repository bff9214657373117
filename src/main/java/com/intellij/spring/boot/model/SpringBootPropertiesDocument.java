package com.intellij.spring.boot.model;

import com.intellij.lang.properties.IProperty;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One document of a multi-document .properties configuration file (documents are separated by "#---" lines): its
 * properties and its position in the file, from 0.
 */
public record SpringBootPropertiesDocument(@NotNull List<IProperty> properties, int index) {
}
