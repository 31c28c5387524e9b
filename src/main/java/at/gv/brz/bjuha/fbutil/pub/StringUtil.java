/*
 * Null-tolerant static helpers for blank checks, right trimming and padding, fixed-width line
 * splitting, centring, and a few domain conversions. Several methods build on isGoodString and
 * padRight, so a change to either affects stringToArrayList, getMittig and checkNurZiffern. No
 * state is kept between calls.
 */
package at.gv.brz.bjuha.fbutil.pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {
	/**
	 * Hilfsfunktion um Null-Pointer-Exceptions zu vermeiden. Prüft ob der übergebene String !=null und !empty ist.
	 * 
	 * @param pString
	 *            Der zu prüfende String
	 * @return true wenn <code>pString</code> ungleich <code>null</code> und ungleich <code>empty</code>
	 */
	public static boolean isGoodString(Object pString) {
		// Works on any object through toString, so whitespace-only text counts as not good.
		return (StringUtils.stripToNull(pString != null ? pString.toString() : null)) != null;
	}

	/**
	 * Hilfsfunktion zum Abschneiden am rechten Ende eines Strings(z.B. von abschließenden Leerzeichen im DB2)
	 * 
	 * @param text
	 *            Der zu prüfende String
	 * @return <code>text</code> ohne WhiteSpace Zeichen am Ende
	 */
	public static String trimRight(String text) {
		// Passing null as the strip set removes trailing whitespace; null input returns null.
		return StringUtils.stripEnd(text, null);
	}

	/**
	 * Hilfsfunktion zum Abschneiden am rechten Ende eines Strings(z.B. von abschließenden Leerzeichen im DB2), liefert einen leeren String bei einem
	 * NULL
	 * 
	 * @param text
	 *            Der zu prüfende String
	 * @return <code>text</code> ohne WhiteSpace Zeichen am Ende
	 */
	public static String trimRightOhneNull(String text) {
		String s = trimRight(text);
		if (s == null) {
			s = "";
		}
		return s;
	}

	private static final int FNR_MAX_DIGITS = 6;

	/**
	 * Prüft ob der übergebene String eine Fremdnummer im gespeicherten Format(ohne Prüfzeichen) ist
	 * 
	 * @param fnr
	 *            Der zu prüfende String
	 * @return true wenn <code>fnr</code> ungleich <code>null</code> und eine gültige FNR ist
	 */
	public static boolean isGoodFnr(String fnr) {
		// Empty strings fail because isNumeric rejects them. The check character is not allowed,
		// so "123 g" fails while "000123" passes.
		return fnr != null && fnr.length() <= FNR_MAX_DIGITS && StringUtils.isNumeric(fnr);
	}

	/**
	 * Fügt einen String bei Bedarf rechts mit <code>padChar</code> auf
	 * 
	 * @param str
	 *            Der aufzufüllende String
	 * @param len
	 *            Die gewünschte Länge
	 * @param padChar
	 *            Das Zeichen mit dem aufgefüllt werden soll
	 * @return <code>str</code> mit <code>padChar</code> aufgefüllt auf Länge <code>len</code> bzw. <code>str</code> falls dieses schon länger ist als die gewünschte Länge
	 *         bzw. null wenn str null ist.
	 */
	public static String padRight(String str, int len, char padChar) {
		String ret = null;
		if (str != null) {
			int l = str.length();
			// When len does not exceed the current length, including a negative len, the string is
			// returned as given and never cut.
			if (l < len) {
				StringBuffer tmp = new StringBuffer(str);
				for (int i = 0; i < len - l; i++) {
					tmp.append(padChar);
				}
				ret = tmp.toString();
			} else {
				ret = str;
			}
		}
		return ret;
	}

	/**
	 * Fügt einen String bei Bedarf rechts mir Leerzeichen auf
	 * 
	 * @param str
	 *            Der aufzufüllende String
	 * @param len
	 *            Die gewünschte Länge
	 * @return <code>str</code> gefüllt mit Leerzeichen auf Länge <code>len</code> bzw. <code>str</code> wenn dieses schon länger ist als die gewünschte Länge bzw.
	 *         <code>null</code> wenn str null ist.
	 */
	public static String padRight(String str, int len) {
		return StringUtil.padRight(str, len, ' ');
	}

	/**
	 * Teilt ein String nach einer vorgebenen Zeichenlänge auf
	 * Schneidet den String ab
	 * 
	 * @param s
	 *            Der aufzuteilende String
	 * @param laenge
	 *            Die gewünschte Zeichenlänge
	 * @return <code>s</code> geteilt nach einer vorgebenen Zeichenlänge in ein ArrayList<String>
	 */
	public static List<String> stringToArrayList(String s, int laenge) {
		List<String> al = new ArrayList<String>();
		// Wraps text at the last space inside each laenge-wide window and pads every row to
		// laenge. With "ab cd ef" and 5, the rows are "ab   " and "cd   ". Then "ef" is padded to
		// the window "ef   ", whose last space sits at index 4, so the row added is "ef   ".
		if (isGoodString(s)) {
			String row;
			int i;
			while (isGoodString(s)) {
				row = StringUtil.padRight(s, laenge).substring(0, laenge);
				i = row.lastIndexOf(" ");
				// A word with no space inside the window is cut hard at laenge.
				if (i == -1) {
					i = laenge;
				}
				/** while läuft solange bis String regulär abgearbeitet worden ist */
				al.add(StringUtil.padRight(row.substring(0, i), laenge));
				// In the last row the space index can exceed the remaining text (2 < 4 in the
				// example above), which empties s and ends the loop.
				if (s.length() >= i) {
					// Trimming drops the space that ended the row, so the next row starts at a
					// word.
					s = s.substring(i).trim();
				} else {
					s = "";
				}
			}
		} else {
			// Null or blank input still yields one empty row, unlike stringToList.
			al.add("");
		}
		return al;
	}

	public static List<String> stringToList(String s, int laenge) {
		if (isGoodString(s)) {
			// Inserts a newline after every laenge characters and splits there, so "abcdefg" with
			// 3 gives [abc, def, g]. Existing newlines also split the text, because '.' does not
			// match them. The returned list has a fixed size.
			return Arrays.asList(s.replaceAll("(.{" + laenge + "})", "$1\n").split("\n"));
		} else {
			return Collections.emptyList();
		}
	}

	public static boolean isEmpty(List<String> sl) {
		// Returns true for null, an empty list, or a list holding only blank entries; a null entry
		// throws on trim.
		if (sl != null && !sl.isEmpty()) {
			for (String s : sl) {
				if (!"".equals(s.trim())) {
					return false;
				}
			}
		}
		return true;
	}

	public static String paddingLines(String text, int len) {
		String ret = "";
		int i;
		if (text != null) {
			i = text.indexOf("\n");
			// Each line before a newline is padded to len and its newline dropped, while the last
			// line is appended unpadded: "ab\nc" with 4 gives "ab  c". Null yields "".
			while (i > -1) {
				String s = text.substring(0, i);
				text = text.substring(i + 1);
				ret += StringUtil.padRight(s, len);
				i = text.indexOf("\n");
			}
			ret += text;
		}
		return ret;
	}

	public static String uebersetzeContentTypeZUDateiendung(String contenttype) {
		String dateiendung = "pdf";

		if (isGoodString(contenttype)) {
			// Takes everything after the first slash, or the whole string if there is none.
			// Parameters stay attached, so "text/html; charset=UTF-8" falls to the default "pdf".
			// Blank input returns "".
			String endeContenttype = contenttype.substring(contenttype.indexOf("/") + 1, contenttype.length());
			switch (endeContenttype) {
			case "pdf":
				dateiendung = "pdf";
				break;
			case "zip":
				dateiendung = "zip";
				break;
			case "xhtml+xml":
				dateiendung = "xhtml";
				break;
			case "xml":
				dateiendung = "xml";
				break;
			case "html":
				dateiendung = "html";
				break;
			default:
				break;
			}
			return dateiendung;
		}
		return "";
	}

	/**
	 * Liefert den übergebenen Text in einer Zeile der angegebenen Länge mittig zentriert mit Leerzeichen aufgefüllt.
	 * 
	 * @param text
	 *            Text
	 * @param len
	 *            Zeilenlänge
	 * @return mittig zentrierter Text in einer Zeile der angegebenen Länge mit Leerzeichen aufgefüllt
	 */
	public static String getMittig(final String text, final int len) {
		return getMittig(text, len, ' ');
	}

	public static String getMittig(final String text, final int len, final char fuell) {
		String res = "";
		if (isGoodString(text)) {
			int textlen = text.length();
			// The left margin gets the smaller half: "abc" in a width of 8 gives i1 = 2 and "  abc
			// ". Text longer than len comes back unchanged, since neither pad shortens it.
			final int i1 = (len - textlen) / 2;
			res = padRight(StringUtils.leftPad(text, i1 + textlen, fuell), len, fuell);
		} else {
			// Blank input yields len spaces whatever fuell is.
			res = StringUtils.repeat(' ', len);
		}
		return res;
	}

	/**
	 * Hilfsfunktion zum Abschneiden am rechten Ende eines Strings(z.B. von abschließenden Leerzeichen im DB2), liefert immer einen String (Leerzeichen bei
	 * Null)
	 * 
	 * @param text
	 *            Der zu prüfende String
	 * @return <code>text</code> ohne WhiteSpace Zeichen am Ende
	 */
	public static String trimRightOrSpace(String text) {
		String s = trimRight(text);
		// Null or whitespace-only input becomes a single space.
		if (s == null || "".equals(s)) {
			s = " ";
		}
		return s;
	}

	/**
	 * Genitiv für das Handels- oder Landesgericht bilden
	 * 
	 * @param oldName
	 *            Der umzuwandelnde String
	 * @return <code>String</code> im Genitiv
	 */
	public static String makeGenitivGericht(String oldName) {
		if (oldName != null) {
			// The lowercase contains check stops a name already in the genitive from gaining a
			// second "es", while replace itself is case-sensitive. "Handelsgericht X" becomes
			// "Handelsgerichtes X".
			if (!oldName.toLowerCase().contains("handelsgerichtes")) {
				oldName = oldName.replace("Handelsgericht", "Handelsgerichtes");
			}
			if (!oldName.toLowerCase().contains("landesgerichtes")) {
				oldName = oldName.replace("Landesgericht", "Landesgerichtes");
			}
		}
		return oldName;
	}

	public static String getTrimmedString(String str) {
		if (str != null && str.length() > 0) {
			return str.trim();
		} else {
			return "";
		}

	}

	/**
	 * Entfernt die Leerzeichen am Anfang/Ende und in der Mitte werden mehrfache Leerzeichen zu einfachen
	 * 
	 * @param s
	 *            String der ueberprueft werden soll
	 * @return der bereinigte String bzw. <code>null</code> wenn <code>s</code> null ist
	 */
	public static String removeMultispaces(String s) {
		if (s != null) {
			// \\s+ also matches tabs and line breaks, so multi-line text is joined onto one line.
			s = s.replaceAll("\\s+", " ").trim();
		}
		return s;
	}

	public static String ReplaceFirst(String text, String oldText, String newText) {
		int index = 0;
		int pos = 0;
		StringBuffer buffer = new StringBuffer();
		// Replaces only the first literal occurrence, with no regex meaning, so ("a.b.c", ".",
		// "-") gives "a-b.c". If oldText is absent, the text is copied unchanged.
		if ((index = text.indexOf(oldText, pos)) > -1) {
			buffer.append(text, pos, index);
			buffer.append(newText);
			pos = index + oldText.length();
		}
		buffer.append(text, pos, text.length());
		return buffer.toString();
	}
	
	/**
	 * Überprüft, ob ein String aus positiven Ziffern besteht.
	 */
	public static boolean checkNurZiffern(String string) {
		boolean ok=false;
		if(StringUtil.isGoodString(string)) {
			try {
				// parseInt rejects surrounding spaces and values beyond the int range but accepts
				// a leading plus, so "+5" passes while "-5" is excluded by the startsWith check.
				Integer.parseInt(string);
				ok = !string.startsWith("-");
			} catch(NumberFormatException e) {
			}
		}
		return ok;
	}

}
