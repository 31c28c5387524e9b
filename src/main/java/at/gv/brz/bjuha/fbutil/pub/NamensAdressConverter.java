/*
 * Static helpers that turn name and address parts into lists of text lines no wider than a given
 * width (38 by default) and join them into an address block for a window envelope. They also split
 * old combined name and street strings into separate fields. Name parts are joined into one string
 * and wrapped by stringToList; street, door and delivery note are joined by baueStelle and wrapped
 * by addStelleAsList; staatPlzOrtToString builds the postcode line. The fensterkuvert methods
 * chain these in that order, and fensterkuvertValidieren checks the result. The only shared state
 * is the constants.
 */
package at.gv.brz.bjuha.fbutil.pub;

import static at.gv.brz.bjuha.fbutil.pub.StringUtil.isGoodString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.WordUtils;

public class NamensAdressConverter {

	/**
	 * Upper limit for each of house number, stair and door that convertStelleAltZuNeu will
	 * extract; if any part is longer, the whole text stays in STRASSE.
	 */
	private static final int MAX_LENGTH_HAUSNUMMER_STIEGE_TUERNUMMER = 10;
	/**
	 * Default line width, also the maximum line length accepted by fensterkuvertValidieren.
	 */
	private static final int LAENGE38 = 38;

	/**
	 * Keys of the map built by convertNameNeuZuAlt.
	 */
	public static enum NAME_ALT {
		TITEL, VNAME, KURZ;
	}

	/**
	 * Keys of the map built by convertNameAltZuNeu.
	 */
	public static enum NAME {
		TITELVOR, VORNAME, NACHNAME, TITELNACH;
	}

	/**
	 * Keys of the map built by convertStelleAltZuNeu; VOLLSTAENDIG holds the string "true" or
	 * "false", not a boolean.
	 */
	public static enum ADRESSE {
		STRASSE, HAUSNUMMER, STIEGE, TUERNUMMER, STAAT, PLZ, ORT, ZUSTELLANWEISUNG, VOLLSTAENDIG;
	}

	/* baut aus Namensteilen und Geb-Datum eine Liste von Zeilen; das Geb-Datum wird an die letzte Zeile angehaengt */
	public static List<String> nameToArray(String titel, String vorname, String zuname, String titelnach, String gebDatum, String trennzeichen, int length, boolean deleteChinese, boolean wrapWords) {
		// With separator " ", titel "Dr.", vorname "Anna" and zuname "Muster" give "Dr. Anna
		// Muster"; titelnach "MSc" adds ", MSc".
		final StringBuffer sb = new StringBuffer();
		if (isGoodString(titel)) {
			sb.append(StringUtil.trimRight(titel));
		}
		if (isGoodString(vorname)) {
			sb.append(trennzeichen);
			sb.append(StringUtil.trimRight(vorname));
		}
		if (isGoodString(zuname)) {
			if (isGoodString(titel) || isGoodString(vorname)) {
				sb.append(trennzeichen);
			}
			sb.append(StringUtil.trimRight(zuname));
		}
		if (isGoodString(titelnach)) {
			sb.append(", ");
			sb.append(StringUtil.trimRight(titelnach));
		}
		List<String> out = stringToList(sb.toString(), length, deleteChinese, wrapWords);
		// The birth date is appended after wrapping, so it does not count against length and the
		// last line can be longer than length.
		if (isGoodString(gebDatum)) {
			final String geb = ", geb. " + StringUtil.trimRight(gebDatum);
			out.set(out.size() - 1, out.get(out.size() - 1) + geb);
		}
		return out;
	}

	public static List<String> nameNeuToArray(String titelvor, String vorname, String nachname, String titelnach, int length, boolean deleteChinese,
			boolean wrapWords) {
		final String name = nameNeuToString(titelvor, vorname, nachname, titelnach);
		final List<String> out = stringToList(name, length, deleteChinese, wrapWords);
		return out;
	}

	public static String nameNeuToString(String titelvor, String vorname, String nachname, String titelnach) {
		// Null or blank parts become "", and the rest are trimmed, so the separators below are
		// added only next to present parts.
		titelvor = isGoodString(titelvor) ? titelvor.trim() : "";
		vorname = isGoodString(vorname) ? vorname.trim() : "";
		nachname = isGoodString(nachname) ? nachname.trim() : "";
		titelnach = isGoodString(titelnach) ? titelnach.trim() : "";

		// Example: "Mag.", "Eva", "Berger", "MSc" gives "Mag. Eva Berger, MSc".
		return titelvor + (isGoodString(titelvor) ? " " : "") + vorname + (isGoodString(vorname) ? " " : "") + nachname + (isGoodString(titelnach) ? ", " : "")
				+ titelnach;
	}

	public static List<String> baueStelle(List<String> stelle, String strasse, String hausnummer, String stiege, String tuernummer, String zustellanweisung) {
		return baueStelle(stelle, strasse, hausnummer, stiege, tuernummer, zustellanweisung, LAENGE38);
	}

	/**
	 * A given stelle list whose first entry is not blank wins: its lines are only right-trimmed,
	 * and they are not wrapped to length. The single street parts are then ignored.
	 */
	public static List<String> baueStelle(List<String> stelle, String strasse, String hausnummer, String stiege, String tuernummer, String zustellanweisung, int length) {
		List<String> out = new ArrayList<String>();
		if (stelle == null || stelle.isEmpty() || !isGoodString(stelle.get(0))) {
			final StringBuffer stelleString = new StringBuffer();
			if (isGoodString(strasse)) {
				stelleString.append(StringUtil.trimRight(strasse));
			}
			if (isGoodString(hausnummer)) {
				stelleString.append(isGoodString(strasse) ? " " : "");
				stelleString.append(StringUtil.trimRight(hausnummer));
			}
			if (isGoodString(stiege)) {
				// Example: "Hauptstrasse", "5", "2", "7" gives "Hauptstrasse 5/2/7"; without a
				// house number it gives "Hauptstrasse 2/7".
				stelleString.append(isGoodString(hausnummer) ? "/" : " ");
				stelleString.append(StringUtil.trimRight(stiege));
			}
			if (isGoodString(tuernummer)) {
				stelleString.append((isGoodString(hausnummer) || isGoodString(stiege)) ? "/" : " ");
				stelleString.append(StringUtil.trimRight(tuernummer));
			}
			// The delivery note is added first, so it comes before the street line.
			if (isGoodString(zustellanweisung)) {
				out = addStelleAsList(out, StringUtil.trimRight(zustellanweisung), length);
			}
			out = addStelleAsList(out, stelleString.toString(), length);
		} else {
			out.addAll(stelle.stream().map(s -> StringUtil.trimRight(s)).collect(Collectors.toList()));
		}
		return out;
	}

	/**
	 * Same choice between a given stelle list and single parts as baueStelle, but slashes mark the
	 * positions of missing stair or door values.
	 */
	public static List<String> baueStelleForVisualisierung(List<String> stelle, String strasse, String hausnummer, String stiege, String tuernummer,
			String zustellanweisung, int length) {
		List<String> out = new ArrayList<String>();
		if (stelle == null || stelle.isEmpty() || !isGoodString(stelle.get(0))) {
			final StringBuffer stelleString = new StringBuffer();
			if (isGoodString(strasse)) {
				stelleString.append(StringUtil.trimRight(strasse));
			}

			if (isGoodString(hausnummer) || isGoodString(stiege) || isGoodString(tuernummer)) {
				stelleString.append(" ");
			}

			if (isGoodString(hausnummer)) {
				stelleString.append(StringUtil.trimRight(hausnummer));
			}

			if (isGoodString(stiege) || isGoodString(tuernummer)) {
				stelleString.append("/");
			}

			if (isGoodString(stiege)) {
				stelleString.append(StringUtil.trimRight(stiege));
			}

			// Traced: 5,2,7 gives "5/2/7"; 5,2 gives "5/2/"; 5 with door 7 gives "5/7"; stair 2
			// alone gives "/2".
			if (isGoodString(stiege) && isGoodString(tuernummer) || isGoodString(hausnummer) && isGoodString(stiege) && !isGoodString(tuernummer)) {
				stelleString.append("/");
			}

			if (isGoodString(tuernummer)) {
				stelleString.append(StringUtil.trimRight(tuernummer));
			}

			if (isGoodString(zustellanweisung)) {
				out = addStelleAsList(out, StringUtil.trimRight(zustellanweisung), length);
			}
			out = addStelleAsList(out, stelleString.toString(), length);
		} else {
			out.addAll(stelle.stream().map(s -> StringUtil.trimRight(s)).collect(Collectors.toList()));
		}
		// Callers always get at least one line, even when every part is blank.
		if (out.isEmpty()) {
			out.add("");
		}
		return out;
	}

	public static List<String> addressToArray(List<String> stelle, String strasse, String hausnummer, String stiege, String tuernummer, String staat, String plz,
			String ort, String zustellanweisung, int length) {
		// baueStelle returns a new ArrayList, so adding the postcode lines to it works.
		final List<String> out = baueStelle(stelle, strasse, hausnummer, stiege, tuernummer, zustellanweisung, length);
		out.addAll(staatPlzOrtToList(staat, plz, ort, length));
		return out;
	}

	public static List<String> addressForVisualisierungToArray(List<String> stelle, String strasse, String hausnummer, String stiege, String tuernummer, String staat,
			String plz, String ort, String zustellanweisung, int length) {
		final List<String> out = baueStelleForVisualisierung(stelle, strasse, hausnummer, stiege, tuernummer, zustellanweisung, length);
		out.addAll(staatPlzOrtToList(staat, plz, ort, length));
		return out;
	}

	public static Map<NAME_ALT, String> convertNameNeuZuAlt(String titelvor, String vorname, String nachname, String titelnach) {
		final Map<NAME_ALT, String> nameAsMap = new HashMap<>();
		nameAsMap.put(NAME_ALT.TITEL, titelvor);
		// First name is cut to 38 characters and the combined surname and post-title to 114;
		// titelvor is passed through unchanged, even if null.
		nameAsMap.put(NAME_ALT.VNAME, vorname != null && vorname.length() > 38 ? vorname.substring(0, 38) : vorname);
		final String kurz = (StringUtils.defaultString(nachname) + (isGoodString(titelnach) ? ", " + titelnach : "")).trim();
		nameAsMap.put(NAME_ALT.KURZ, kurz.length() > 114 ? kurz.substring(0, 114) : kurz);
		return nameAsMap;
	}

	public static Map<NAME, String> convertNameAltZuNeu(String name) {
		// Expects "titel_vorname_nachname" with runs of whitespace collapsed. Fewer than three
		// fields throws; split drops trailing empty fields, so "_Anna_" throws too. Fields after
		// the third are ignored, and TITELNACH is always "".
		final String[] nameAsArray = name.replaceAll("\\s+", " ").split("_");
		if (nameAsArray.length < 3) {
			throw new RuntimeException("Name nicht korrekt formatiert");
		}
		final Map<NAME, String> nameAsMap = new HashMap<>();
		nameAsMap.put(NAME.TITELVOR, nameAsArray[0]);
		nameAsMap.put(NAME.VORNAME, nameAsArray[1]);
		nameAsMap.put(NAME.NACHNAME, nameAsArray[2]);
		nameAsMap.put(NAME.TITELNACH, "");
		return nameAsMap;
	}

	/* versucht aus einer alten Adresse Strasse, HausNr und Stiege zu extrahieren */
	public static Map<ADRESSE, String> convertStelleAltZuNeu(String stelle) {
		final Map<ADRESSE, String> stelleAsMap = new HashMap<>();
		stelleAsMap.put(ADRESSE.STRASSE, "");
		stelleAsMap.put(ADRESSE.HAUSNUMMER, "");
		stelleAsMap.put(ADRESSE.STIEGE, "");
		stelleAsMap.put(ADRESSE.TUERNUMMER, "");
		stelleAsMap.put(ADRESSE.ZUSTELLANWEISUNG, "");

		// Trimming and collapsing spaces first means the substring positions below refer to the
		// normalised text.
		stelle = stelle.trim();
		stelle = stelle.replaceAll(" +", " ");
		Matcher matcher = Pattern.compile("^\\d").matcher(stelle);
		// Text that starts with a digit, or that has no digit at all, goes whole into STRASSE, and
		// VOLLSTAENDIG is not set.
		if (!matcher.find()) {
			// Adresse beginnt nicht mit einer Ziffer
			matcher = Pattern.compile("\\d").matcher(stelle);
			if (matcher.find()) {
				stelleAsMap.put(ADRESSE.STRASSE, stelle.substring(0, matcher.start()).trim());
				final String s = stelle.substring(matcher.start());
				// Up to three slash-separated parts after the first digit. "Hauptstrasse 12/3/4"
				// gives street "Hauptstrasse", house 12, stair 3, door 4; "12/4" gives door 4 and
				// no stair.
				matcher = Pattern.compile("([^/]+)[/]?([^/]*)[/]?([^/]*)").matcher(s);
				if (matcher.find()) {
					// With more than two slashes, e.g. "12/3/4/5", the match "12/3/4" differs from
					// s, so VOLLSTAENDIG is "false" and the whole text stays as the street.
					if (s.equals(matcher.group(0))) {
						stelleAsMap.put(ADRESSE.VOLLSTAENDIG, "true");

						final String hausnummer = matcher.group(1).trim();
						final String stiege = isGoodString(matcher.group(3)) ? matcher.group(2).trim() : "";
						final String tuernummer = isGoodString(matcher.group(3)) ? matcher.group(3).trim() : (isGoodString(matcher.group(2)) ? matcher.group(2).trim() : "");

						// VOLLSTAENDIG is already "true" here, even when an over-long part sends
						// the whole text back to STRASSE.
						if ((hausnummer != null && hausnummer.length() > MAX_LENGTH_HAUSNUMMER_STIEGE_TUERNUMMER) || (stiege != null && stiege.length() > MAX_LENGTH_HAUSNUMMER_STIEGE_TUERNUMMER)
								|| (tuernummer != null && tuernummer.length() > MAX_LENGTH_HAUSNUMMER_STIEGE_TUERNUMMER)) {
							// Hn, Stiege usw. werden nicht extrahiert, da zu lang
							stelleAsMap.put(ADRESSE.STRASSE, stelle.trim());
						} else {
							stelleAsMap.put(ADRESSE.HAUSNUMMER, hausnummer);
							stelleAsMap.put(ADRESSE.STIEGE, stiege);
							stelleAsMap.put(ADRESSE.TUERNUMMER, tuernummer);
						}
					} else {
						stelleAsMap.put(ADRESSE.VOLLSTAENDIG, "false");
						stelleAsMap.put(ADRESSE.STRASSE, stelle.trim());
					}
				}
			} else {
				stelleAsMap.put(ADRESSE.STRASSE, stelle.trim());
			}
		} else {
			stelleAsMap.put(ADRESSE.STRASSE, stelle.trim());
		}

		return stelleAsMap;
	}

	public static List<String> stringToList(String s, int length, boolean deleteChinese, boolean wrapWords) {
		s = (s == null) ? "" : s;
		s = StringUtil.trimRight(s);
		if (wrapWords) {
			// Word wrap breaks at spaces and also splits words longer than length.
			s = WordUtils.wrap(s, length, "\n", true);
		} else {
			// Hard cut: with length 3, "abcdefg" becomes "abc\ndef\ng"; existing line breaks
			// restart the count.
			s = s.replaceAll("(.{" + length + "})", "$1\n");
		}

		if (deleteChinese) {
			// Runs after wrapping: a space run followed by "# ", or a leading "# ", becomes one
			// space, so lines may get shorter than the wrap width.
			s = s.replaceAll(" +# ", " ").replaceAll("^# ", " ");
		}
		s = s.replaceAll(" *\n", "\n");

		// Arrays.asList gives a fixed-size list: set works, but callers cannot add to or remove
		// from the result.
		final List<String> ret = Arrays.asList(s.split("\n"));
		for (int i = 0; i < ret.size(); i++) {
			ret.set(i, ret.get(i).trim());
		}
		return ret;
	}


	/**
	 * Joins the elements with umb between them; a null or empty list or a null umb gives "".
	 */
	public static String arrayListToString(List<String> al, String umb) {
		if (al == null || al.size() == 0 || umb == null) {
			return "";
		}
		final StringBuffer erg = new StringBuffer();
		final Iterator it = al.iterator();
		erg.append(it.next());
		while (it.hasNext()) {
			erg.append(umb);
			erg.append(it.next());
		}
		return erg.toString();
	}

	/**
	 * Right-pads each entry with spaces to lenght, giving fixed-width fields: ["ab","c"] with 4
	 * gives "ab  c   ". Longer entries are not cut, so later fields shift.
	 */
	public static String arrayListToStringAufgefuellt(List<String> al, int lenght) {
		if(al != null && !al.isEmpty()) {
			final StringBuffer erg = new StringBuffer();
			for (String s : al) {
				erg.append(StringUtils.rightPad(s, lenght));
			}
			return erg.toString();

		} else {
			return "";
		}
	}
	
	/**
	 * Wraps the text at length and appends the lines to the same list, which must be mutable;
	 * blank text adds nothing.
	 */
	private static List<String> addStelleAsList(List<String> out, String stelle, int length) {
		if (isGoodString(stelle)) {
			final List<String> stelleAsList = Arrays.asList(WordUtils.wrap(stelle, length, "\n", true).split("\n"));
			out.addAll(stelleAsList);
		}
		return out;
	}

	public static String staatPlzOrtToString(String staat, String plz, String ort) {
		final StringBuffer staatPlzOrtZeile = new StringBuffer();
		// "AUT" (after a right trim) is left out; any other country is printed as given,
		// untrimmed.
		final boolean staatPrint = isGoodString(staat) && !"AUT".equals(StringUtil.trimRight(staat));
		final boolean plzPrint = isGoodString(plz);
		final boolean ortPrint = isGoodString(ort);
		if (staatPrint) {
			staatPlzOrtZeile.append(staat);
		}
		if (plzPrint) {
			staatPlzOrtZeile.append(staatPrint ? "-" : "");
			staatPlzOrtZeile.append(plz);
		}
		if (ortPrint) {
			// Examples: "DEU","10115","Berlin" gives "DEU-10115 Berlin"; "DEU" and "Berlin" gives
			// "DEU-Berlin"; "AUT","1010","Wien" gives "1010 Wien".
			staatPlzOrtZeile.append(plzPrint ? " " : (staatPrint ? "-" : ""));
			staatPlzOrtZeile.append(ort);
		}
		return staatPlzOrtZeile.toString();
	}

	public static List<String> staatPlzOrtToList(String staat, String plz, String ort, int length) {
		// Always word-wrapped, with no "# " removal.
		return stringToList(staatPlzOrtToString(staat, plz, ort), length, false, true);
	}

	public static List<String> fensterkuvert(List<String> bezeichnung, List<String> stelle, String strasse, String hausnummer, String stiege, String tuernummer,
			String zustellanweisung, String plz, String ort, String staatAusgeschrieben) {
		// Block order: name lines unchanged, street lines at width 38, postcode and town without a
		// country code, then the written-out country in upper case as the last line.
		final List<String> adressblock = new ArrayList<>();
		adressblock.addAll(bezeichnung);
		adressblock.addAll(baueStelle(stelle, strasse, hausnummer, stiege, tuernummer, zustellanweisung));
		adressblock.addAll(staatPlzOrtToList(null, plz, ort, LAENGE38));
		if (isGoodString(staatAusgeschrieben)) {
			adressblock.add(staatAusgeschrieben.toUpperCase());
		}
		return adressblock;
	}

	public static List<String> fensterkuvert(String titelvor, String vorname, String nachname, String titelnach, List<String> stelle, String strasse, String hausnummer,
			String stiege, String tuernummer, String zustellanweisung, String plz, String ort, String staatAusgeschrieben) {
		// The name is joined with spaces, with no birth date, at width 38, with "# " removal and
		// word wrapping.
		return fensterkuvert(nameToArray(titelvor, vorname, nachname, titelnach, null, " ", LAENGE38, true, true), stelle, strasse, hausnummer, stiege, tuernummer,
				zustellanweisung, plz, ort, staatAusgeschrieben);
	}

	/**
	 * A null block is invalid. Otherwise the block is valid only with at most 7 lines, each
	 * non-null and at most 38 characters, so an empty block is valid.
	 */
	public static boolean fensterkuvertValidieren(List<String> adressblock) {
		boolean ok = false;
		if (adressblock != null) {
			ok = adressblock.size() >= 0 && adressblock.size() <= 7;
			for (String s : adressblock) {
				ok = ok && s != null && s.length() <= LAENGE38;
			}
		}
		return ok;
	}

}
