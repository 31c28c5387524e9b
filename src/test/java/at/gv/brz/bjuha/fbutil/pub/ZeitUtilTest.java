/*
 * Unit tests that check ZeitUtil's formatting in every layout number, its reformatting between
 * layouts, strict rejection of invalid times in the calling thread and in a second thread, and the
 * elapsed-seconds text.
 */
package at.gv.brz.bjuha.fbutil.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class ZeitUtilTest {

	@Test
	void formatiertInAllenLayouts() {
		Calendar c = Calendar.getInstance();
		c.set(2020, Calendar.MARCH, 12, 13, 5, 7);
		c.set(Calendar.MILLISECOND, 123);
		long t = c.getTimeInMillis();
		Date d = c.getTime();
		// The array index is the layout number; index 6 is no layout, so both format overloads
		// give "0".
		String[] erwartet = { "13050712", "05:07:123", "13:05:07,12", "13:05:07", "13.05", "130507123000", "0" };
		for (int i = 0; i < erwartet.length; i++) {
			assertEquals(erwartet[i], ZeitUtil.format(t, i));
			assertEquals(erwartet[i], ZeitUtil.format(d, i));
		}
		// A start 1500 ms back gives at least 1.50 seconds as decimal text.
		BigDecimal diff = new BigDecimal(ZeitUtil.getDifferenz(ZeitUtil.getAktZeit() - 1500));
		assertTrue(diff.compareTo(new BigDecimal("1.50")) >= 0);
	}

	@Test
	void parstUndFormatiertUm() throws Exception {
		// Missing seconds are filled with zeros.
		assertEquals("13:05:00", ZeitUtil.reformat("13.05", ZeitUtil.ZEIT_P, ZeitUtil.ZEIT_N));
		// ZEIT_S reads minutes, seconds and hundredths, so the hour becomes 00.
		assertEquals("00:05:07", ZeitUtil.reformat("05:07:12", ZeitUtil.ZEIT_S, ZeitUtil.ZEIT_N));
		assertEquals("13:05:07,12", ZeitUtil.reformat("130507123000", ZeitUtil.ZEIT_ABSZEIT, ZeitUtil.ZEIT_G));
		assertNull(ZeitUtil.parse("1305071", ZeitUtil.ZEIT_DB));
		// Strict parsing rejects hour 25 and minute 61 with null instead of rolling them over.
		assertNull(ZeitUtil.parse("25:61:00", ZeitUtil.ZEIT_N));

		AtomicReference<Date> anderer = new AtomicReference<>(new Date());
		// A new thread gets its own formatter, and it must reject the same input too.
		Thread t = new Thread(() -> anderer.set(ZeitUtil.parse("25:61:00", ZeitUtil.ZEIT_N)));
		t.start();
		t.join();
		assertNull(anderer.get());
	}
}
