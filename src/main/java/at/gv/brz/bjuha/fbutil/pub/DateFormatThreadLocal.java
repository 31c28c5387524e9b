/*
 * Holds one SimpleDateFormat of the given pattern and locale for each thread, so that the shared
 * static instances in ZeitUtil and DatumUtil can format and parse from several threads at once.
 * The lenient setting is kept here and applied to every thread's formatter before it parses.
 */
package at.gv.brz.bjuha.fbutil.pub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatThreadLocal {
	private final ThreadLocal<SimpleDateFormat> formate;
	private volatile boolean lenient = true;

	public DateFormatThreadLocal(final String pattern, final Locale locale) {
		formate = ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern, locale));
	}

	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	public String format(Date d) {
		return formate.get().format(d);
	}

	public Date parse(String s) throws ParseException {
		final SimpleDateFormat f = formate.get();
		f.setLenient(lenient);
		return f.parse(s);
	}
}
