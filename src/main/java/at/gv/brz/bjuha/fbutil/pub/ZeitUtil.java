/*
 * Converts epoch milliseconds or a Date into one of six fixed time-of-day text layouts selected by
 * the ZEIT_ constants, and parses such text back. Each layout has its own shared
 * DateFormatThreadLocal instance. reformat chains parse and format. An unknown layout number makes
 * format return "0" and parse return null.
 */
package at.gv.brz.bjuha.fbutil.pub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ZeitUtil {
	static final Locale locale = new Locale("de", "AT");

	protected static final DateFormatThreadLocal tDb = new DateFormatThreadLocal("HHmmssSSS", locale);
	protected static final DateFormatThreadLocal tsM = new DateFormatThreadLocal("mm:ss:SS", locale);
	protected static final DateFormatThreadLocal tGb = new DateFormatThreadLocal("HH:mm:ss,SSS", locale);
	protected static final DateFormatThreadLocal tNo = new DateFormatThreadLocal("HH:mm:ss", locale);
	protected static final DateFormatThreadLocal tPan = new DateFormatThreadLocal("HH.mm", locale);
	protected static final DateFormatThreadLocal tDbAbsZeit = new DateFormatThreadLocal("HHmmssSSS", locale);

	public static final int ZEIT_DB = 0; // HHmmssSSS
	public static final int ZEIT_S = 1; // mm:ss:SS
	public static final int ZEIT_G = 2; // HH:mm:ss,SSS
	public static final int ZEIT_N = 3; // HH:mm:ss
	public static final int ZEIT_P = 4; // HH.mm
	public static final int ZEIT_ABSZEIT = 5; // HHmmssSSS

	static {
		tDb.setLenient(false);
		tsM.setLenient(false);
		tGb.setLenient(false);
		tNo.setLenient(false);
		tDbAbsZeit.setLenient(false);
	}

	public static long getAktZeit() {
		return Calendar.getInstance().getTime().getTime();
	}

	public synchronized static String format(long t, int i) {
		String s = "0";
		switch (i) {
		case ZEIT_DB:
			// Keeps only the first 8 of 9 characters, dropping the last millisecond digit, so
			// 13:05:07.123 gives "13050712".
			s = tDb.format(new Date(t)).substring(0, 8);
			break;
		case ZEIT_S:
			s = tsM.format(new Date(t));
			break;
		case ZEIT_G:
			// Cuts "13:05:07,123" to "13:05:07,12".
			s = tGb.format(new Date(t)).substring(0, 11);
			break;
		case ZEIT_N:
			s = tNo.format(new Date(t));
			break;
		case ZEIT_P:
			s = tPan.format(new Date(t));
			break;
		case ZEIT_ABSZEIT:
			// Pads the result to 12 characters, for example "130507123000"; parse cuts a
			// 12-character value back to 9 before parsing.
			s = tDbAbsZeit.format(new Date(t)) + "000";
			break;
		default:
			break;
		}
		return s;
	}

	public static String format(Date t, int i) {
		String s = "0";
		switch (i) {
		case ZEIT_DB:
			s = tDb.format(t).substring(0, 8);
			break;
		case ZEIT_S:
			s = tsM.format(t);
			break;
		case ZEIT_G:
			s = tGb.format(t).substring(0, 11);
			break;
		case ZEIT_N:
			s = tNo.format(t);
			break;
		case ZEIT_P:
			s = tPan.format(t);
			break;
		case ZEIT_ABSZEIT:
			s = tDbAbsZeit.format(t) + "000";
			break;
		default:
			break;
		}
		return s;
	}

	// Differenz zwischen a und jetzt in Sekunden, auf zwei Nachkommastellen gerundet
	public static String getDifferenz(long a) {
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(new Date(a));
		double l1 = rightNow.getTime().getTime();
		rightNow.setTime(new Date(ZeitUtil.getAktZeit()));
		double l2 = rightNow.getTime().getTime();
		// Going through Double.toString keeps the decimal digits as printed, so 1235 ms gives
		// 1.235, which rounds half-up to "1.24".
		BigDecimal b = new BigDecimal(Double.toString((l2 - l1) / 1000.0));
		b = b.setScale(2, RoundingMode.HALF_UP);
		return b.toString();
	}

	public static String reformat(String zeit, int inPattern, int outPattern) {
		Date z = parse(zeit, inPattern);
		if (z != null)
			return format(z, outPattern);
		// Null means the input could not be parsed with inPattern.
		return null;
	}

	public static synchronized Date parse(String s, int i) {
		Date d = null;
		try {
			switch (i) {
			case ZEIT_DB:
				// The length guards return null without parsing when the text has the wrong size.
				// A null s throws inside the try and also ends as null.
				if (s.length() == 8)
					d = tDb.parse(s);
				break;
			case ZEIT_S:
				if (s.length() > 7)
					d = tsM.parse(s);
				break;
			case ZEIT_G:
				d = tGb.parse(s);
				break;
			case ZEIT_N:
				d = tNo.parse(s);
				break;
			case ZEIT_P:
				if (s.length() > 4)
					d = tPan.parse(s);
				break;
			case ZEIT_ABSZEIT:
				if (s.length() == 12) {
					s = s.substring(0, 9);
				}
				d = tDbAbsZeit.parse(s);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any parse failure is printed to standard error and swallowed, leaving d null.
			System.err.println("Exception bei parse mit Datum:" + s + " Formatierung: " + i);
			e.printStackTrace();
		}
		return d;
	}

}
