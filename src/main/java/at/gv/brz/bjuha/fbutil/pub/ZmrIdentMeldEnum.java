/*
 * Three outcomes of comparing an address with the registered address, each carrying a fixed
 * tooltip text and an icon key that the constructor sets once.
 */
package at.gv.brz.bjuha.fbutil.pub;

public enum ZmrIdentMeldEnum {
	IDENTISCH(
			"Die Adresse entspricht der Meldeadresse",
			"zmr_identisch"),
	NICHT_IDENTISCH(
			"Die Adresse unterscheidet sich von der Meldeadresse",
			"zmr_nichtIdentisch"),
	FEHLER(
			"Meldeadresse nicht gefunden",
			"zmr_Fehler");

	public final String tooltip;
	public final String icon;

	ZmrIdentMeldEnum(String tooltip, String icon) {
		this.tooltip = tooltip;
		this.icon = icon;
	}
}
