/*
 * Unit tests for the StringUtil helpers: blank checks, trimming and padding, splitting and
 * centring lines, and the domain lookups for content types, court names and FN digits.
 */
package at.gv.brz.bjuha.fbutil.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class StringUtilTest {

	@Test
	void prueftKuerztUndFuelltAuf() {
		// Only-whitespace strings and null count as not good.
		assertFalse(StringUtil.isGoodString(" \t"));
		assertFalse(StringUtil.isGoodString(null));
		// Any object is accepted, not just strings.
		assertTrue(StringUtil.isGoodString(5));
		assertEquals(" ab", StringUtil.trimRight(" ab \t"));
		assertNull(StringUtil.trimRight(null));
		// The OhneNull variant turns null into "".
		assertEquals("", StringUtil.trimRightOhneNull(null));
		// An all-blank string keeps one space instead of becoming empty.
		assertEquals(" ", StringUtil.trimRightOrSpace("  "));
		assertEquals("a**", StringUtil.padRight("a", 3, '*'));
		// Padding never shortens a longer string.
		assertEquals("abc", StringUtil.padRight("abc", 2));
		assertNull(StringUtil.padRight(null, 2));
		// Every whitespace run, line breaks and tabs included, becomes one blank, and the ends are
		// trimmed.
		assertEquals("a b c", StringUtil.removeMultispaces(" a  b\n\tc "));
		// The search text is literal, so "." matches only a dot; a missing match returns the
		// input.
		assertEquals("a-b.c", StringUtil.ReplaceFirst("a.b.c", ".", "-"));
		assertEquals("abc", StringUtil.ReplaceFirst("abc", "x", "-"));
		assertTrue(StringUtil.isEmpty(null));
		// A list holding only blank strings counts as empty.
		assertTrue(StringUtil.isEmpty(Arrays.asList("", "  ")));
		assertFalse(StringUtil.isEmpty(Arrays.asList("", "x")));
	}

	@Test
	void teiltUndZentriertZeilen() {
		assertEquals(Arrays.asList("ab   ", "cd   ", "ef   "), StringUtil.stringToArrayList("ab cd ef", 5));
		// A word longer than the width is cut hard, and every line is padded to width 5.
		assertEquals(Arrays.asList("abcde", "fgh  ", "ij   "), StringUtil.stringToArrayList("abcdefgh ij", 5));
		// Null yields one empty line here, but an empty list from stringToList at 396.
		assertEquals(Arrays.asList(""), StringUtil.stringToArrayList(null, 5));
		assertEquals(Arrays.asList("abc", "def", "g"), StringUtil.stringToList("abcdefg", 3));
		assertEquals(Collections.emptyList(), StringUtil.stringToList(null, 3));
		// Each line is padded to width 4 and then joined without a separator.
		assertEquals("ab  c", StringUtil.paddingLines("ab\nc", 4));
		assertEquals("", StringUtil.paddingLines(null, 4));
		assertEquals("  abc   ", StringUtil.getMittig("abc", 8));
		// Null still yields the requested width, filled with blanks rather than the given fill
		// character.
		assertEquals("   ", StringUtil.getMittig(null, 3, '*'));
	}

	@Test
	void uebersetztFachlicheWerte() {
		assertEquals("xhtml", StringUtil.uebersetzeContentTypeZUDateiendung("application/xhtml+xml"));
		// An unmatched image type also maps to "pdf".
		assertEquals("pdf", StringUtil.uebersetzeContentTypeZUDateiendung("image/png"));
		assertEquals("", StringUtil.uebersetzeContentTypeZUDateiendung(" "));
		assertEquals("Handelsgerichtes Wien", StringUtil.makeGenitivGericht("Handelsgericht Wien"));
		assertEquals("Landesgerichtes Linz", StringUtil.makeGenitivGericht("Landesgericht Linz"));
		// A name already in the genitive is left as is.
		assertEquals("Handelsgerichtes Wien", StringUtil.makeGenitivGericht("Handelsgerichtes Wien"));
		assertTrue(StringUtil.checkNurZiffern("123"));
		// A minus sign makes the text non-numeric.
		assertFalse(StringUtil.checkNurZiffern("-5"));
		assertFalse(StringUtil.checkNurZiffern("12a"));
		assertTrue(StringUtil.isGoodFnr("000123"));
		// Only the bare six-digit form is accepted, without a check letter.
		assertFalse(StringUtil.isGoodFnr("123 g"));
		assertFalse(StringUtil.isGoodFnr("1234567"));
	}
}
