/*
 * Converts a Date into one of the date text layouts selected by the DATUM_ constants, and parses
 * such text back, in the manner of ZeitUtil. Each layout has its own shared, non-lenient
 * DateFormatThreadLocal instance. reFormat chains parse and format. An unknown layout number makes
 * format return "0" and parse return null.
 */
package at.gv.brz.bjuha.fbutil.pub;

import java.util.Date;
import java.util.Locale;

public class DatumUtil {
	static final Locale locale = new Locale("de", "AT");

	protected static final DateFormatThreadLocal dDb = new DateFormatThreadLocal("yyyyMMdd", locale);
	protected static final DateFormatThreadLocal dNo = new DateFormatThreadLocal("dd.MM.yyyy", locale);
	protected static final DateFormatThreadLocal dGeb = new DateFormatThreadLocal("dd.MM.yyyy", locale);

	public static final int DATUM_DB = 0; // yyyyMMdd
	public static final int DATUM_N = 1; // dd.MM.yyyy
	public static final int DATUM_GEB = 5; // dd.MM.yyyy

	static {
		dDb.setLenient(false);
		dNo.setLenient(false);
		dGeb.setLenient(false);
	}

	// Liefert das Format des Layouts, null fuer ein unbekanntes Layout
	private static DateFormatThreadLocal getFormat(int i) {
		switch (i) {
		case DATUM_DB:
			return dDb;
		case DATUM_N:
			return dNo;
		case DATUM_GEB:
			return dGeb;
		default:
			return null;
		}
	}

	public static String format(Date d, int i) {
		DateFormatThreadLocal f = getFormat(i);
		return f != null ? f.format(d) : "0";
	}

	// Text after the date, such as the line break of a placeholder at a line's end, is ignored.
	public static Date parse(String s, int i) {
		Date d = null;
		DateFormatThreadLocal f = getFormat(i);
		try {
			if (f != null)
				d = f.parse(s);
		} catch (Exception e) {
			// Any parse failure is printed to standard error and swallowed, leaving d null.
			System.err.println("Exception bei parse mit Datum:" + s + " Formatierung: " + i);
		}
		return d;
	}

	public static String reFormat(String datum, int inPattern, int outPattern) {
		Date d = parse(datum, inPattern);
		if (d != null)
			return format(d, outPattern);
		// Null means the input could not be parsed with inPattern.
		return null;
	}
}
