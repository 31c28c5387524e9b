/*
 * Checks a Firmenbuch number typed as the first argument (or the default "123 g") and prints it
 * normalised. It then prints a window-envelope address block. Last, it fills a three-line template
 * whose placeholders >FNR, >DATVOM and >NAME take the values passed to getRechtstatsachentext.
 */
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import at.gv.brz.bjuha.fbutil.pub.NamensAdressConverter;
import at.gv.brz.bjuha.fbutil.pub.NgfUrkConverter;
import at.gv.brz.bjuha.fbutil.pub.PrzUtil;

/* Beispiel eines Aufrufers: prueft eine FN, druckt einen Fensterkuvert-Block und fuellt eine Vorlage. */
public class Beispiel {
	public static void main(String[] args) {
		String eingabe = args.length > 0 ? args[0] : "123 g";
		if (PrzUtil.checkFNR(eingabe)) {
			// formatFnr gives the six-digit zero-padded form, "123 g" to "000123", which getFnrAnz
			// turns back into the displayed "123 g".
			String fnr = PrzUtil.formatFnr(eingabe);
			System.out.println("FN " + fnr + " = " + PrzUtil.getFnrAnz(fnr));
		} else {
			System.out.println("FN " + eingabe + " ist ungueltig");
		}

		System.out.println();
		for (String zeile : NamensAdressConverter.fensterkuvert("Mag.", "Anna", "Berger", null, null, "Hauptstraße", "12", "2", "5",
				null, "1010", "Wien", null)) {
			System.out.println(zeile);
		}

		System.out.println();
		List<String> vorlage = Arrays.asList("Firmenbuchsache #(>FNR)#", "Eingetragen am >DATVOM", "Geschäftsführer: >NAME");
		// The date goes in as yyyyMMdd, and the FN in the same six-digit form as formatFnr yields.
		for (String zeile : NgfUrkConverter.getRechtstatsachentext(vorlage, null, null, Collections.<String>emptyList(), "20200312", null,
				"000123", null, "Karl", "Huber", null, null, null, null, null, null, null, null, null, null)) {
			System.out.println(zeile);
		}
	}
}
