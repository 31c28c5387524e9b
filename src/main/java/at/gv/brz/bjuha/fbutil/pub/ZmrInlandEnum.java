/*
 * Three results of a domestic main-residence lookup, each pairing a tooltip text with an icon key;
 * FEHLER reuses the icon key of ZmrIdentMeldEnum.FEHLER.
 */
package at.gv.brz.bjuha.fbutil.pub;

public enum ZmrInlandEnum {


	INLAND("Hauptwohnsitz im Inland", "dot_green")
	,NICHT_INLAND("Keinen Hauptwohnsitz im Inland gefunden", "dot_yellow")
	,FEHLER("Hauptwohnsitz nicht gefunden", "zmr_Fehler"
	);

	public final String tooltip;
	public final String icon;

	private ZmrInlandEnum(String tt, String icon) {
		this.tooltip = tt;
		this.icon = icon;
	}
}
