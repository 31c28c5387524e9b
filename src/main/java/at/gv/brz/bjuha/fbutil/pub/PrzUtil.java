/*
 * Check characters are taken from the pz table at the index number modulo 17. The methods below
 * append that character for display, verify it on input, or strip it to build the stored
 * zero-padded form. All methods are static and share only the constant table.
 */
package at.gv.brz.bjuha.fbutil.pub;

import org.apache.commons.lang3.StringUtils;

public class PrzUtil {
	// Prüfzeichen, Index ist die Nummer modulo 17
	protected static final char[] pz = { 'a', 'b', 'd', 'f', 'g', 'h', 'i', 'k', 'm', 'p', 's', 't', 'v', 'w', 'x', 'y', 'z' };
	public static final int MAX_FNR = 900000 ;

	/**
	 * Accepts up to six digits, optionally followed by one lowercase letter with at most one space
	 * before it. A bare number passes with no check. For example, "123 g" passes because 123 % 17
	 * = 4 and pz[4] is 'g', while "123 a" fails. Null input throws on trim.
	 */
	public static boolean checkFNR(String eFnr) {
		String regex = "[0-9]{1,6}( ?[a-z])?";
		boolean ok = false;
		eFnr = eFnr.trim();
		if (eFnr.matches(regex)) {
			if (Character.isDigit(eFnr.charAt(eFnr.length() - 1)) == false) {
				char prz = eFnr.charAt(eFnr.length() - 1);
				// The trim removes the optional space between the digits and the check character.
				int iFnr = Integer.parseInt(eFnr.substring(0, eFnr.length() - 1).trim());
				if (prz == PrzUtil.pz[iFnr % 17]) {
					ok = true;
				}
			} else {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * Nothing checks the range or the sign; "123" gives "123 g".
	 */
	public static String getFnrAnz(String fnr) {
		int iFnr = Integer.parseInt(fnr.trim());
		return iFnr + " " + PrzUtil.pz[iFnr % 17];
	}
	
	public static String getFnrAnzMitKlammern(String fnr, boolean zusammenschieben) {
		int iFnr = Integer.parseInt(fnr.trim());       
		String f = Integer.toString(iFnr);
		// Without zusammenschieben the number is space-padded to six places, so "123" gives "(FN
		// 123 g)"; with it, the result is "(FN 123 g)".
		if(!zusammenschieben) {
			f = StringUtils.leftPad(f, 6);
		}
		return new StringBuilder(20).append("(FN ").append(f).append(" ").append(PrzUtil.pz[iFnr % 17]).append(")").toString();	
	}
	
	public static String formatFnr(String eFnr) {
		String s = eFnr.trim();
		String n;
		if(Character.isDigit(s.charAt(s.length()-1))) {
			n = s;
		} else {
			// The check character is dropped without being verified, so "123 a" still yields
			// "000123".
			n = s.substring(0, s.length()-1).trim();
		}
		return StringUtils.leftPad(n, 6, '0');
	}
	
	public static String formatFR(String fr) {
		// A 13-digit input such as "0000121900045" becomes "12 Fr 45/19 y". Digits 3-5 and 8-12
		// lose their leading zeros, digits 6-7 follow the slash, and the check character comes
		// from the whole number: 121900045 % 17 = 15. Any other input is returned unchanged.
		if(fr != null && fr.length() == 13 && StringUtils.isNumeric(fr)) {
			StringBuilder tmp = new StringBuilder();
			tmp.append(StringUtils.stripStart(fr.substring(3, 6),"0"));
			tmp.append(" Fr ");
			tmp.append(StringUtils.stripStart(fr.substring(8,13),"0"));
			tmp.append("/");
			tmp.append(fr.substring(6, 8));
			tmp.append(" ");
			final long num = Long.parseLong(fr);
			tmp.append(pz[(int)(num%17L)]);

			return tmp.toString();
		} else {
			return fr;
		}
	}

	public static boolean checkFnrMitPrz(String fn) {
		boolean ok = false;
		try{
			if (fn != null && !fn.trim().equals("")) {
				String fnr = fn.trim();
				// The input may have at most eight characters, with a non-digit last. Spaces
				// between the digits make isNumeric fail, and the limit below rejects seven-digit
				// numbers such as "1234567a".
				if (!Character.isDigit(fnr.charAt(fnr.length() - 1)) && fnr.length()<9 && StringUtils.isNumeric(fnr.substring(0, fnr.length() - 1).trim())) {
					char prz = fnr.charAt(fnr.length() - 1);
					int iFnr = Integer.parseInt(StringUtils.remove(fnr.substring(0, fnr.length() - 1), ' '));
					if (prz == PrzUtil.pz[iFnr % 17] && iFnr < 1000000) {
						ok = true;
					}

				}
			}
		}
		catch(NumberFormatException n) {
			// kann passieren
			ok=false;
		}
		
		return ok;
	}
	
}
