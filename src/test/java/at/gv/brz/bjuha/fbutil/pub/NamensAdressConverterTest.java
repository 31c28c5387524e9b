/*
 * Unit tests that pin the expected text of NamensAdressConverter's name and address builders. They
 * cover the conversions between the old single-string forms and the split field maps, the
 * window-envelope block and its validation, and the list joining and splitting helpers.
 */
package at.gv.brz.bjuha.fbutil.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import at.gv.brz.bjuha.fbutil.pub.NamensAdressConverter.ADRESSE;
import at.gv.brz.bjuha.fbutil.pub.NamensAdressConverter.NAME;
import at.gv.brz.bjuha.fbutil.pub.NamensAdressConverter.NAME_ALT;

class NamensAdressConverterTest {

	@Test
	void bautNamenszeilen() {
		// Width 38 holds everything on one line; the after-name title follows a comma and the
		// birth date gets ", geb.".
		assertEquals(Arrays.asList("Dr. Max Muster, MBA, geb. 01.02.1980"),
				NamensAdressConverter.nameToArray("Dr.", "Max", "Muster", "MBA", "01.02.1980", " ", 38, true, true));
		// At width 12 the name breaks after the first name, and the birth-date suffix stays
		// attached to the surname.
		assertEquals(Arrays.asList("Maximilian", "Mustermann, geb. 01.02.1980"),
				NamensAdressConverter.nameToArray(null, "Maximilian", "Mustermann", null, "01.02.1980", " ", 12, true, true));
		// Blanks around each part are trimmed before joining.
		assertEquals("Dr. Max Muster, MBA", NamensAdressConverter.nameNeuToString(" Dr.", "Max ", "Muster", "MBA"));
		// A blank first name and null titles leave just the surname, with no stray separators.
		assertEquals("Muster", NamensAdressConverter.nameNeuToString(null, " ", "Muster", null));
	}

	@Test
	void bautAdresszeilen() {
		// Country AUT adds no prefix, the c/o line comes first, and house, stair and door are
		// joined by slashes.
		assertEquals(Arrays.asList("c/o Firma", "Gasse 3/2/7", "1010 Wien"),
				NamensAdressConverter.addressToArray(null, "Gasse", "3", "2", "7", "AUT", "1010", "Wien", "c/o Firma", 38));
		// A missing house number drops its slot, and a foreign country code prefixes the postcode
		// as "DEU-".
		assertEquals(Arrays.asList("Gasse 2/7", "DEU-80331 München"),
				NamensAdressConverter.addressToArray(null, "Gasse", null, "2", "7", "DEU", "80331", "München", null, 38));
		// A given line list replaces the street fields and is right-trimmed; with no postcode the
		// city follows "DEU-" directly.
		assertEquals(Arrays.asList("Postfach 12", "DEU-Berlin"),
				NamensAdressConverter.addressToArray(Arrays.asList("Postfach 12  "), "Gasse", "3", null, null, "DEU", null, "Berlin", null, 38));
		// A missing door still leaves the trailing slash after the stair.
		assertEquals(Arrays.asList("Gasse 3/2/"), NamensAdressConverter.baueStelleForVisualisierung(null, "Gasse", "3", "2", null, null, 38));
		// All-null input yields one empty line, not an empty list.
		assertEquals(Arrays.asList(""), NamensAdressConverter.baueStelleForVisualisierung(null, null, null, null, null, null, 38));
	}

	@Test
	void wandeltAlteUndNeueFormen() {
		// Outer and doubled blanks are removed before "Hauptstraße 12/3/4" is split into street,
		// house, stair and door.
		Map<ADRESSE, String> stelle = NamensAdressConverter.convertStelleAltZuNeu(" Hauptstraße  12/3/4 ");
		assertEquals("Hauptstraße", stelle.get(ADRESSE.STRASSE));
		assertEquals("12", stelle.get(ADRESSE.HAUSNUMMER));
		assertEquals("3", stelle.get(ADRESSE.STIEGE));
		assertEquals("4", stelle.get(ADRESSE.TUERNUMMER));
		assertEquals("true", stelle.get(ADRESSE.VOLLSTAENDIG));
		// A non-numeric part after the slash leaves the whole text in STRASSE, with the other
		// fields empty.
		stelle = NamensAdressConverter.convertStelleAltZuNeu("Gasse 12/Hinterhaus-Links");
		assertEquals("Gasse 12/Hinterhaus-Links", stelle.get(ADRESSE.STRASSE));
		assertEquals("", stelle.get(ADRESSE.TUERNUMMER));
		// A leading number is not split off, so the text stays whole in STRASSE.
		stelle = NamensAdressConverter.convertStelleAltZuNeu("12 Gasse");
		assertEquals("12 Gasse", stelle.get(ADRESSE.STRASSE));
		assertEquals("", stelle.get(ADRESSE.HAUSNUMMER));

		// Underscores separate title, first name and surname in the old form; a missing after-name
		// title comes back as "".
		Map<NAME, String> name = NamensAdressConverter.convertNameAltZuNeu("Dr._Max_Muster");
		assertEquals(Arrays.asList("Dr.", "Max", "Muster", ""),
				Arrays.asList(name.get(NAME.TITELVOR), name.get(NAME.VORNAME), name.get(NAME.NACHNAME), name.get(NAME.TITELNACH)));
		assertThrows(RuntimeException.class, () -> NamensAdressConverter.convertNameAltZuNeu("Max Muster"));
		// In the old form the after-name title is appended to the surname in KURZ.
		Map<NAME_ALT, String> alt = NamensAdressConverter.convertNameNeuZuAlt("Dr.", "Max", "Muster", "MBA");
		assertEquals(Arrays.asList("Dr.", "Max", "Muster, MBA"), Arrays.asList(alt.get(NAME_ALT.TITEL), alt.get(NAME_ALT.VNAME), alt.get(NAME_ALT.KURZ)));
	}

	@Test
	void bautUndPrueftFensterkuvert() {
		// The country name is printed upper-cased as the last line, and the postcode then carries
		// no prefix.
		List<String> block = NamensAdressConverter.fensterkuvert("Mag.", "Anna", "Berger", null, null, "Gasse", "3", null, null, null, "80331", "München",
				"Deutschland");
		assertEquals(Arrays.asList("Mag. Anna Berger", "Gasse 3", "80331 München", "DEUTSCHLAND"), block);
		assertTrue(NamensAdressConverter.fensterkuvertValidieren(block));
		// Eight lines are too many for the envelope window.
		assertFalse(NamensAdressConverter.fensterkuvertValidieren(new ArrayList<>(Collections.nCopies(8, "x"))));
		// One line padded to 39 characters is rejected.
		assertFalse(NamensAdressConverter.fensterkuvertValidieren(Arrays.asList(StringUtil.padRight("x", 39))));
	}

	@Test
	void verbindetUndTeiltText() {
		assertEquals("a, b", NamensAdressConverter.arrayListToString(Arrays.asList("a", "b"), ", "));
		assertEquals("", NamensAdressConverter.arrayListToString(null, ", "));
		// Each element is padded to width 3 and the results are concatenated without a separator.
		assertEquals("a  b  ", NamensAdressConverter.arrayListToStringAufgefuellt(Arrays.asList("a", "b"), 3));
		// With both flags false the text is cut hard every 3 characters.
		assertEquals(Arrays.asList("abc", "def", "gh"), NamensAdressConverter.stringToList("abcdefgh", 3, false, false));
		// With the last flag true the break falls at a blank, keeping "ab cd" within width 5.
		assertEquals(Arrays.asList("ab cd", "ef"), NamensAdressConverter.stringToList("ab cd ef", 5, false, true));
		// With both flags true the "#" is dropped and the doubled blank around it collapses.
		assertEquals(Arrays.asList("Li Wang"), NamensAdressConverter.stringToList("Li # Wang", 38, true, true));
	}
}
