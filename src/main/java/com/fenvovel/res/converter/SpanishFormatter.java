/*
 * Adds nothing to EnglishFormatter, so every method formats exactly as the English one does.
 */
package com.fenvovel.res.converter;

public class SpanishFormatter extends EnglishFormatter {
}
