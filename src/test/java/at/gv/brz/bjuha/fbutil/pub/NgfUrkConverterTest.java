/*
 * Unit tests for NgfUrkConverter's template filling, both through the static
 * getRechtstatsachentext and through an instance filled by setters and read back line by line.
 * They also cover wrapping of long lines, repeated blocks built from a list of entry converters,
 * and the name and address getters.
 */
package at.gv.brz.bjuha.fbutil.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class NgfUrkConverterTest {

	@Test
	void fuelltRechtstatsachentext() {
		// Text between # marks is kept only when its placeholder has a value; ZEICHEN is null
		// here, so the whole "#Zusatz >ZEICHEN#" line disappears.
		List<String> vorlage = Arrays.asList("Firmenbuch #(>FNR)# >TXTZUS", "#Zusatz >ZEICHEN#", "am >DATVOM", ">NAME", ">ADRESSE",
				"Tatsachen: >RTS", "Ende");
		List<String> zeilen = NgfUrkConverter.getRechtstatsachentext(vorlage, null, "Zusatztext", Arrays.asList("Erste Tatsache", "Zweite Tatsache"),
				"20200312", null, "000456", "Dr.", "Max", "Muster", "MBA", null, null, "Gasse", "3", null, null, "AUT", "1010", "Wien");
		// The FN "000456" shows as "456 x", and the two facts for >RTS split into the line itself
		// and a line of their own.
		assertEquals(Arrays.asList("Firmenbuch (456 x) Zusatztext", "am 12.03.2020", "Dr. Max Muster, MBA", "Gasse 3", "1010 Wien",
				"Tatsachen: Erste Tatsache", "Zweite Tatsache", "Ende"), zeilen);
	}

	@Test
	void fuelltUrkundeMitGeburtsdatum() {
		NgfUrkConverter con = new NgfUrkConverter();
		// Of the long positional argument list, only the date, the FN and the first and last name
		// are set here.
		con.setUrk(null, null, "20200312", null, "000456", null, null, null, null, null, null, "Eva", "Maier", null, null, null, null, null, null, null,
				null, null);
		// GregorianCalendar counts months from 0, so this is 15 January, shown after the name as
		// ", geb. 15.01.1970".
		con.setDatgeb(new GregorianCalendar(1970, 0, 15).getTime());
		con.setVorlage(Arrays.asList("FN >FNR", ">NAME", "am >DATVOM"));
		assertEquals(3, con.getSize());
		assertEquals("FN 456 x", con.getZeile(0));
		assertEquals("Eva Maier, geb. 15.01.1970", con.getZeile(1));
		assertEquals("am 12.03.2020", con.getZeile(2));
		assertTrue(con.isMitDatein());
	}

	@Test
	void fuelltNgfMitAltemNamenUndUmbruch() {
		NgfUrkConverter con = new NgfUrkConverter();
		// The fourth argument fills >DATEIN, which the next template line shows as 05.01.2021.
		con.setNgf(null, null, null, "20210105", null, null, "Ing.", "Franz", "Berger");
		// Each setVorlage(String) call appends one template line.
		con.setVorlage("Eingelangt >DATEIN bei Gericht");
		con.setVorlage(">NAME");
		// The text wraps before the word that would overflow, leaving a first line of 69
		// characters.
		con.setVorlage("Dies ist eine recht lange Zeile, die mehr als siebzig Zeichen hat und daher umbricht.");
		assertEquals(Arrays.asList("Eingelangt 05.01.2021 bei Gericht", "Ing. Franz Berger",
				"Dies ist eine recht lange Zeile, die mehr als siebzig Zeichen hat und", "daher umbricht."), con.getZeilen());

		NgfUrkConverter gitter = new NgfUrkConverter();
		gitter.setZeichen("AB");
		gitter.setVorlage("#Zeichen >ZEICHEN und ein recht langer Zusatztext, der ueber die Zeilenlaenge geht#");
		assertEquals(Arrays.asList("Zeichen AB und ein recht langer Zusatztext, der ueber die", "Zeilenlaenge geht"),
				assertTimeoutPreemptively(Duration.ofSeconds(5), () -> gitter.getZeilen()));
	}

	@Test
	void fuelltWiederholungMitEintraegen() {
		NgfUrkConverter con = new NgfUrkConverter();
		con.setVorname("Karl");
		con.setNachname("Huber");
		List<String> vorlage = Arrays.asList("Kopf", ">NAME", "Gez. >NAME");
		con.setVorlage(vorlage);
		// With these arguments the expected output repeats the second template line once per
		// entry, filled from that entry, while "Gez. >NAME" uses con's own name.
		con.setMultiVorlage(vorlage, 2, 2, true);
		NgfUrkConverter anna = new NgfUrkConverter();
		anna.setVorname("Anna");
		anna.setNachname("Ahorn");
		NgfUrkConverter bert = new NgfUrkConverter();
		bert.setVorname("Bert");
		bert.setNachname("Birke");
		con.setMultiEintraege(Arrays.asList(anna, bert));
		assertEquals(Arrays.asList("Kopf", "Anna Ahorn", "Bert Birke", "Gez. Karl Huber"), con.getZeilen());
	}

	@Test
	void liefertNameUndAdresse() {
		NgfUrkConverter con = new NgfUrkConverter();
		con.setNgf(null, null, null, null, null, null, "Dr.", "Karl", "Huber");
		// After setNgf, getName joins title, first name and surname with line breaks.
		assertEquals("Dr.\nKarl\nHuber", con.getName());
		con.setUrk(null, null, null, null, null, null, null, null, null, null, null, "Karl", "Huber", "MSc", "Gasse", "3", "2", "7", "DEU", "80331",
				"München", "c/o Firma");
		// After setUrk it is the one-line form with the after-name title behind a comma.
		assertEquals("Karl Huber, MSc", con.getName());
		// The address lines follow the addressToArray layout, joined with "\n".
		assertEquals("c/o Firma\nGasse 3/2/7\nDEU-80331 München", con.getAdresse());
	}
}
