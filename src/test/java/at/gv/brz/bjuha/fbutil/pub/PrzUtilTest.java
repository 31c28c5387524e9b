/*
 * Unit tests for PrzUtil's FN display, validation and normalising, and for its Fr reference
 * formatting.
 */
package at.gv.brz.bjuha.fbutil.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PrzUtilTest {

	@Test
	void zeigtFnMitPruefzeichen() {
		// Leading zeros and outer blanks are dropped before the check letter is appended.
		assertEquals("123 g", PrzUtil.getFnrAnz(" 000123 "));
		// With false the number inside the brackets is padded to a fixed width.
		assertEquals("(FN    123 g)", PrzUtil.getFnrAnzMitKlammern("123", false));
		assertEquals("(FN 123 g)", PrzUtil.getFnrAnzMitKlammern("123", true));
	}

	@Test
	void prueftEingegebeneFn() {
		assertTrue(PrzUtil.checkFNR("123 g"));
		assertFalse(PrzUtil.checkFNR("123 a"));
		// checkFNR accepts a number without a check letter; checkFnrMitPrz, at 341, does not.
		assertTrue(PrzUtil.checkFNR("123"));
		assertFalse(PrzUtil.checkFNR("1234567"));
		assertFalse(PrzUtil.checkFNR(""));

		assertTrue(PrzUtil.checkFnrMitPrz("123 g"));
		assertFalse(PrzUtil.checkFnrMitPrz("123 a"));
		assertFalse(PrzUtil.checkFnrMitPrz("123"));
		assertFalse(PrzUtil.checkFnrMitPrz("1234567s"));
		assertFalse(PrzUtil.checkFnrMitPrz(" "));
		assertFalse(PrzUtil.checkFnrMitPrz(null));
	}

	@Test
	void formatiertFnUndFr() {
		assertEquals("000123", PrzUtil.formatFnr("123 g"));
		assertEquals("000045", PrzUtil.formatFnr("45"));
		// The 13-digit stored form is split into court, "Fr", number and year, plus a check
		// letter; text already formatted passes through unchanged.
		assertEquals("12 Fr 45/19 y", PrzUtil.formatFR("0000121900045"));
		assertEquals("12 Fr 45", PrzUtil.formatFR("12 Fr 45"));
	}
}
