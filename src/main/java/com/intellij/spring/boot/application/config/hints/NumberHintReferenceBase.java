/*
 * Resolves a hint value to its own element when the trimmed text parses as a number, leaving
 * parsing to subclasses and offering no completion variants.
 */
package com.intellij.spring.boot.application.config.hints;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class NumberHintReferenceBase extends HintReferenceBase {
    protected NumberHintReferenceBase(@NotNull PsiElement element) {
        super(element);
    }

    // Throws NumberFormatException if the value is not a valid number of the expected type.
    protected abstract void doDecode(String value) throws NumberFormatException;

    @Override
    @Nullable
    protected final PsiElement doResolve()
    {
        // Trimming lets " 42 " resolve like "42"; whitespace-only text becomes empty and returns
        // null before doDecode is called.
        final String value = getValue().trim();
        if (StringUtil.isEmpty(value)) {
            return null;
        }
        try {
            doDecode(value);
        } catch (NumberFormatException e) {
            return null;
        }
        // Returning the element itself marks the value valid; a parse failure instead leaves it
        // unresolved.
        return getElement();
    }

    @Override
    @NotNull
    public Object[] getVariants() {
        return ArrayUtil.EMPTY_OBJECT_ARRAY;
    }
}
