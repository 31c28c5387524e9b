/*
 * Fills a line template with the values of one record and returns wrapped text lines. A template
 * marks a value with '>' and a name; TRANS_TAB maps the name to a getter suffix, and the getter is
 * found and called by reflection, so a new placeholder needs an entry there and a public getter.
 * Callers set values through setUrk, setNgf or single setters, the template through setVorlage,
 * and optionally a repeated block through setMultiVorlage with setMultiEintraege. The first
 * getZeilen, getZeile or getSize then builds and caches the lines, dropping '#'-bracketed sections
 * whose value is empty and wrapping at laenge columns.
 */
package at.gv.brz.bjuha.fbutil.pub;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Erzeugt ein ArrayList von Zeilen aus einer Vorlage. Es wird ein
 * Niederschrift anhand einer <code>vorlage</code> erzeugt. Die Daten, die dem
 * Konverter mitgegeben werden, beziehen sich auf einen Sachverhalt
 */
public class NgfUrkConverter implements Cloneable {

	/**
	 * Applied only to the text left after a line's last marker, and only when that text contains
	 * ')'.
	 */
	private static final String	LEADING_WHITESPACES_REGEX	= "^\\s+";
	/**
	 * Strips trailing whitespace from each finished line just before it is stored in fertigeDaten.
	 */
	private static final String	TRAILING_WHITESPACES_REGEX	= "\\s+$";
	/**
	 * Line inserted into the template where the repeated block belongs; its trailing space ends
	 * the field name MULTI, as the space appended by setVorlage does for other lines.
	 */
	private static final String	MULTI_DB_STRING				= ">MULTI ";

	// Platzhalter, wie sie innerhalb der Vorlagen verwendet werden
	private static final String	TXTZUS						= "TXTZUS";
	private static final String	DATVOM						= "DATVOM";
	private static final String	DATEIN						= "DATEIN";
	private static final String	ZEICHEN						= "ZEICHEN";
	private static final String	NAME						= "NAME";
	private static final String	DATGEB						= "DATGEB";
	private static final String	FNR							= "FNR";
	private static final String	RTS							= "RTS";
	private static final String	ADRESSE						= "ADRESSE";
	private static final String	FORM						= "FORM";
	private static final String	MULTI						= "MULTI";
	private static final String	ORT							= "ORT";
	private static final String	STAAT						= "STAAT";
	private static final String	AUSLHG						= "AUSLHG";
	private static final String	AUSLFN						= "AUSLFN";

	/**
	 * Maps each placeholder to the text searched for after "GET" in the upper-cased public method
	 * signatures: FNR reads getAbscde, FORM getRechtsform, MULTI getMultiEintraege, and STAAT maps
	 * to STAATLANG so only getStaatLang matches, where "GETSTAAT" would hit getStaat too. A name
	 * missing from the map yields "GETnull", which never occurs in upper-cased text, so it reads
	 * as empty.
	 */
	private static final HashMap<String, String> TRANS_TAB = new HashMap<String, String>();

	static {
		TRANS_TAB.put(TXTZUS, TXTZUS);
		TRANS_TAB.put(DATVOM, DATVOM);
		TRANS_TAB.put(DATEIN, DATEIN);
		TRANS_TAB.put(ZEICHEN, ZEICHEN);
		TRANS_TAB.put(NAME, NAME);
		TRANS_TAB.put(DATGEB, DATGEB);
		TRANS_TAB.put(FNR, "ABSCDE");
		TRANS_TAB.put(RTS, RTS);
		TRANS_TAB.put(ADRESSE, ADRESSE);
		TRANS_TAB.put(FORM, "RECHTSFORM");
		TRANS_TAB.put(MULTI, "MULTIEINTRAEGE");
		TRANS_TAB.put(ORT, ORT);
		TRANS_TAB.put(STAAT, "STAATLANG");
		TRANS_TAB.put(AUSLHG, AUSLHG);
		TRANS_TAB.put(AUSLFN, AUSLFN);
	}

	/**
	 * Cache of the result lines: null until the first getZeilen, getZeile or getSize, and never
	 * reset, so setter calls after a build do not change the result.
	 */
	private ArrayList<String>			fertigeDaten			= null;
	/**
	 * Reset at the start of a build and set once a DATVOM or DATEIN value has been written.
	 */
	private boolean						mitDatein				= false;

	/**
	 * Working template; each line carries the space appended by setVorlage, and a build overwrites
	 * this list with its intermediate lines.
	 */
	private List<String>				vorlage					= null;

	/** Vorlage der Wiederholung / des Formulars */
	private UrkMultiVorlage				multiVorlage			= null;

	private String						cde						= null;
	private String						txtzus					= null;
	private String						datvom					= null;
	private String						datein					= null;
	private String						zeichen					= null;
	private String						abscde					= null;
	private String						titel					= null;
	private String						vname					= null;
	private String						zname					= null;
	private String						rts						= null;

	private String						titelvor				= null;
	private String						vorname					= null;
	private String						nachname				= null;
	private String						titelnach				= null;
	/**
	 * Formatted into the birth date that nameToArray receives for the NAME field.
	 */
	private Date						datgeb					= null;

	/**
	 * Company name lines, used for NAME only when neither the person fields nor titel, vname and
	 * zname are set.
	 */
	private List<String> firmenname = null;

	private String						strasse				= null;
	private String						hausnummer				= null;
	private String						stiege					= null;
	private String						tuernummer				= null;
	private String						staat					= null;
	private String						staatLang				= null;
	private String						plz						= null;
	private String						ort						= null;
	private String						zustellanweisung		= null;
	private String						rechtsform				= null;

	private String						auslhg					= null;
	private String						auslfn					= null;

	/** Behaelter fuer multiple Eintraege */
	private List<NgfUrkConverter>		multiEintraege			= null;
	/**
	 * Wrap width in columns; setUrk sets 60 and setNgf 70, so setLaenge must come after those
	 * calls to take effect.
	 */
	private int laenge = 60;

	/**
	 * liefert den gefuellten Rechtstatsachentext als Zeilen
	 * 
	 * @param vorlage
	 * @param cde
	 * @param txtzus
	 * @param rts
	 * @param datvom
	 * @param zeichen
	 * @param abscde
	 * @param titelvor
	 * @param vorname
	 * @param nachname
	 * @param titelnach
	 * @param firmenname
	 * @param zustellanweisung
	 * @param strasse
	 * @param hausnummer
	 * @param stiege
	 * @param tuernummer
	 * @param staat
	 * @param plz
	 * @param ort
	 * @return
	 */
	public static List<String> getRechtstatsachentext(List<String> vorlage, String cde, String txtzus, List<String> rts, String datvom, 
									String zeichen, String abscde, String titelvor, String vorname, String nachname, 
									String titelnach, List<String> firmenname, String zustellanweisung, 
									String strasse, String hausnummer, String stiege, String tuernummer, 
									String staat, String plz, String ort) {
		NgfUrkConverter con = new NgfUrkConverter();
		// Each rts entry is right-padded to 60 columns and the entries are concatenated, e.g.
		// ["A","B"] gives "A" plus 59 blanks then "B" plus 59 blanks, so an entry of up to 60
		// characters fills exactly one 60-column block for the width-60 split in the RTS case. rts
		// must not be null. titel, vname and zname are passed empty, so NAME comes from the person
		// fields or firmenname.
		con.setUrk(cde, txtzus, datvom, zeichen, abscde, "", "", "", rts.stream().reduce("", (a, b) -> a + StringUtils.rightPad(b, 60)), firmenname,
				titelvor, vorname, nachname, titelnach, 
				strasse, hausnummer, stiege, tuernummer, staat,
				plz, ort, zustellanweisung);
		con.setVorlage(vorlage);

		// Triggers the build on this fresh converter; a new instance per call means nothing is
		// cached between calls.
		return con.getZeilen().stream().map(String::trim).collect(Collectors.toList());
	}

	/**
	 * Returns the cached list itself, not a copy; vorlage must have been set before the first
	 * call.
	 */
	public List<String> getZeilen() {
		compileFertigeDaten();

		return fertigeDaten;
	}

	/**
	 * i must lie between 0 and getSize() - 1, otherwise List.get throws.
	 */
	public String getZeile(int i) {
		compileFertigeDaten();

		return fertigeDaten.get(i);
	}

	/**
	 * Meaningful only after a build, because the flag is written during compileFertigeDaten.
	 */
	public boolean isMitDatein() {
		return mitDatein;
	}

	public int getSize() {
		compileFertigeDaten();

		return fertigeDaten.size();
	}

	/*******************************************************************************************/
	/* privat */
	private void compileFertigeDaten() {
		// wenn keine fertigen Daten aufgebaut sind
		if (fertigeDaten == null) {
			// Runs only while fertigeDaten is null. The passes below run in order: drop empty '#'
			// sections, insert the MULTI marker, replace markers with values, wrap at laenge, then
			// remove '#' and surplus blanks.
			mitDatein = false;
			fertigeDaten = new ArrayList<String>();
			// loesche alle Felder, die nicht fuellt sind
			String v;
			// Pass one keeps a '#'-bracketed section such as "#>ORT #", delimiters included, only
			// when the field named after the first '>' from the opening '#' on has content.
			for (int i = 0; i < vorlage.size(); i++) {
				v = vorlage.get(i);
				StringBuffer sb = new StringBuffer(500);
				for (int j = 0; j < v.length(); j++) {
					if (v.charAt(j) == '#') {
						int indGitterEnde = v.indexOf('#', j + 1);
						// An unpaired '#' leaves the rest of the line unchanged.
						if (indGitterEnde == -1) {
							sb.append(v.substring(j));
							break;
						}
						// A section without any '>' gets the name "", which has no mapping and
						// counts as empty, so it is dropped.
						String feldName = getFeldnameNachPfeil(v.substring(j));
						// laesst Feld aus, falls dieses Feld leer ist
						if (!isFeldinhaltNachPfeilVorhanden(feldName) && 
									!(feldName.endsWith(","))) {
							// Setting j to the closing '#' and continuing skips the whole section,
							// because the loop increment then steps past it.
							j = indGitterEnde;
							continue;
						}
						// The name can keep a trailing comma, as in ">ORT, ", because it ends only
						// at a space or ')'; the content check then uses the name without the
						// comma.
						if (feldName.endsWith(",") && 
									!isFeldinhaltNachPfeilVorhanden(feldName.substring(0, feldName.length() - 1))) {
							j = indGitterEnde;
							continue;
						}
						sb.append(v.substring(j, indGitterEnde + 1));
						// der Zaehler wird auf das naechste '#' in der
						// for-Schleife gesetzt
						j = indGitterEnde;
						continue;
					}
					sb.append(v.charAt(j));
				}
				// Overwrites the template line in place, so vorlage holds the reduced lines
				// afterwards.
				vorlage.set(i, sb.toString());
			}

			// falls Multiwerte fuellt sind
			if (multiVorlage != null && multiEintraege != null) {
				// letzte Zeile der Vorlage soll enthalten sein
				if (multiVorlage.isInklLetzteZeile()) {
					vorlage.remove(multiVorlage.getZlnrBis() - 1);
				}
				// ">MULTI" an der Stelle der Wiederholung einfuegen
				vorlage.add(multiVorlage.getZlnrBis() - 1, MULTI_DB_STRING);
			}

			int ind;
			// Pass two copies each template line with every marker replaced by its value; values
			// spanning several lines flush the buffer to wkVorlage and add their further lines
			// directly.
			ArrayList<String> wkVorlage = new ArrayList<String>();
			// geht alle Elemente in einer Vorlage durch
			for (String element : vorlage) {
				v = element;
				StringBuffer sb = new StringBuffer(500);
				// geht jede Zeichenkette durch
				while (v.contains(">")) {
					// Pattern, nach Leerschlag von rechts searchen, dann diese Stelle auschneiden
					String preText = v.substring(0, v.indexOf(">"));
					// v now starts at '>' and preText holds the text before it, which compileFeld
					// appends ahead of the value.
					v = v.substring(v.indexOf(">"));
					Pattern p = null;
					Matcher m = null;
					String feld;
					
					boolean endOfLine = false; 
					
					// The name ends at the earliest space followed by a non-space, ')' or ','. For
					// ">ORT) x " the match is ')' at 4, feld becomes "ORT" and v continues with ")
					// x ". The trailing space from setVorlage never matches " \S", so a marker
					// ending the line takes the else branch.
					p = Pattern.compile(" \\S|\\)|,");
					m = p.matcher(v);
					if (m.find()) {
						// Feldname
						feld = getFeldnameNachPfeil(v.substring(v.indexOf(">"), m.start()) + " ").trim();
						v = v.substring(m.start());
					} else {
						// Feldname
						feld = getFeldnameNachPfeil(v.substring(v.indexOf(">"))).trim();
						v = "";
						
						// The value is then written with a trailing "\n" so the template line
						// break survives.
						endOfLine = true;
					}
					compileFeld(sb, wkVorlage, feld, preText, endOfLine);
				}
				if (v.contains(")")) {
					v = v.replaceAll(LEADING_WHITESPACES_REGEX, "");
				}
				// Each entry gets "\n" at its end and runs of spaces collapse to one; newlines
				// already inside the entry stay.
				sb.append(String.format("%s\n", v).replaceAll(" +", " "));

				// Entries failing StringUtil.isGoodString are dropped.
				if (StringUtil.isGoodString(sb.toString())) {
					wkVorlage.add(sb.toString());
				}
			}

			// Pass three wraps each entry at laenge columns.
			vorlage = wkVorlage;
			wkVorlage = new ArrayList<String>();
			for (String item : vorlage) {
				v = StringUtil.trimRightOhneNull(item);

				// Example with laenge 60: if the last space in the first 61 characters is at index
				// 54, those 54 characters form a line and the rest, leading blanks removed, is
				// wrapped again; a space exactly at index 60 keeps all 60 characters on the line.
				while (v.length() > laenge) {
					// wk... nur bis zur Laenge
					String wk = v.substring(0, laenge);
					// Always one character exists here, because the loop runs only while v is
					// longer than laenge.
					String fortsetzung = v.substring(laenge, laenge + 1);

					// Bereich zwischen den #, pruefen ob noch ein '#' fehlt
					{
						int anzahlGitter = 0;
						for (int j = 0; j < laenge; j++) {
							if (wk.charAt(j) == '#') {
								anzahlGitter++;
							}
						}
						// An odd count means a section opens within the first laenge characters;
						// cutting before the last '#' and adding a space moves the break there, so
						// the section goes to the next line whole. A '#' at index 0 is not cut, as
						// a break at 0 would emit an empty line and remove nothing, leaving the
						// loop without progress.
						if ((anzahlGitter % 2) != 0 && wk.lastIndexOf('#') > 0) {
							wk = wk.substring(0, wk.lastIndexOf('#')) + " ";
						}
					}

					ind = (wk + fortsetzung).lastIndexOf(' ');
					// Without any space the line is cut hard at laenge characters.
					wkVorlage.add(wk.substring(0, ind < 0 ? laenge : ind));
					v = new StringBuffer(v).delete(0, ind < 0 ? laenge : ind).toString();
					v = StringUtils.stripStart(v, null);
				}
				v = StringUtil.trimRightOhneNull(v);
				if (v.length() > 0) {
					wkVorlage.add(v);
				}
			}

			// Pass four removes every '#', leading blanks and repeated spaces, drops lines failing
			// isGoodString and stores the rest without trailing whitespace.
			vorlage = wkVorlage;
			String s = "";
			for (String value : vorlage) {
				s = StringUtils.stripStart(StringUtils.replace(value, "#", ""), null);
				s = s.replaceAll(" +", " ");
				if (StringUtil.isGoodString(s)) {
					fertigeDaten.add(s.replaceAll(TRAILING_WHITESPACES_REGEX, ""));
				}
			}
		}
	}

	/**
	 * Appends preText and the value of feld to sb. For NAME, RTS, ADRESSE and multi-line
	 * AUSLHG/AUSLFN the first value line completes sb, which is flushed to wkVorlage and emptied,
	 * and further value lines become entries of their own. An empty field, or a name without a
	 * case, adds only preText.
	 */
	private void compileFeld(StringBuffer sb, ArrayList<String> wkVorlage, String feld, String preText, boolean endOfLine) {
		// Drops one of two blanks meeting where the buffer ends and preText starts.
		if (isWhitespaceAtEndAndStart(sb.toString(), preText)) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append(preText);

		if (isFeldinhaltNachPfeilVorhanden(feld)) {
			switch (feld) {
			case TXTZUS:
			case FORM:
			case ZEICHEN:
			case ORT:
			case STAAT:
				sb.append(getFeldinhaltNachPfeil(feld, endOfLine));
				break;
			case DATVOM:
			case DATEIN:
				// Converts the stored date from DatumUtil.DATUM_DB to DatumUtil.DATUM_N format.
				sb.append(DatumUtil.reFormat(getFeldinhaltNachPfeil(feld, endOfLine), DatumUtil.DATUM_DB, DatumUtil.DATUM_N));
				this.mitDatein = true;
				break;

			case NAME:
				// null when datgeb is unset, so nameToArray gets no birth date.
				String geb = StringUtil.isGoodString(datgeb) ? 
						DatumUtil.reFormat(DatumUtil.format(datgeb, DatumUtil.DATUM_DB), DatumUtil.DATUM_DB, DatumUtil.DATUM_GEB) : null;

				List<String> wkAl;

				// Same precedence as getName: person fields, then titel/vname/zname, then
				// firmenname. Because the content check went through getName, the firmenname
				// branch is reached only with a non-empty firmenname, so get(0) has an element.
				if (StringUtil.isGoodString(titelvor) || StringUtil.isGoodString(vorname)
						|| StringUtil.isGoodString(nachname) || StringUtil.isGoodString(titelnach)) {
					wkAl = NamensAdressConverter.nameToArray(titelvor, vorname, nachname, titelnach,
								geb, " ", 38, true, true);
				} else if (StringUtil.isGoodString(titel) || StringUtil.isGoodString(vname) || StringUtil.isGoodString(zname)) {
					wkAl = NamensAdressConverter.nameToArray(titel, vname, zname, null, geb, " ", 38, true, false);
				} else {
					wkAl = this.firmenname;
				}

				// Text after the name then starts a new entry, since sb is emptied after the
				// flush.
				sb.append(wkAl.get(0));
				wkVorlage.add(sb.toString());
				sb.delete(0, sb.length());
				for (int k = 1; k < wkAl.size(); k++) {
					wkVorlage.add(wkAl.get(k));
				}

				break;

			case FNR:
				// The value comes from getAbscde; the content check already required
				// StringUtil.isGoodFnr.
				sb.append(PrzUtil.getFnrAnz(getFeldinhaltNachPfeil(feld, endOfLine)));
				break;

			case AUSLHG:
			case AUSLFN:
				// Multi-line values are read without the end-of-line "\n" and split on '\n';
				// single-line values stay inline.
				if (getFeldinhaltNachPfeil(feld).contains("\n")) {
					// falls mehrere Zeilen
					wkAl = Arrays.asList(getFeldinhaltNachPfeil(feld).split("\n"));
					sb.append(wkAl.get(0));
					wkVorlage.add(sb.toString());
					sb.delete(0, sb.length());
					for (int k = 1; k < wkAl.size(); k++) {
						wkVorlage.add(wkAl.get(k));
					}
				} else {
					sb.append(getFeldinhaltNachPfeil(feld, endOfLine));
				}
				break;

			case RTS:
			case ADRESSE:
				if (getFeldinhaltNachPfeil(feld).contains("\n")) {
					// falls mehrere Zeilen
					wkAl = Arrays.asList(getFeldinhaltNachPfeil(feld).split("\n"));
				} else {
					// A single-line value is split by StringUtil.stringToArrayList at width 60; in
					// both branches sb is flushed, so text after RTS or ADRESSE starts a new
					// entry.
					wkAl = StringUtil.stringToArrayList(getFeldinhaltNachPfeil(feld), 60);
				}

				sb.append(wkAl.get(0));
				wkVorlage.add(sb.toString());
				sb.delete(0, sb.length());
				for (int k = 1; k < wkAl.size(); k++) {
					wkVorlage.add(wkAl.get(k));
				}
				break;
			case MULTI:
				//breche alle Zeilen um
				List<String> wkAlTemp = Arrays.asList(getFeldinhaltNachPfeil(feld).split("\n"));
				wkAl = new ArrayList<String>();
				
				for (int k = 0; k < wkAlTemp.size(); k++) {
					wkAl.addAll(StringUtil.stringToArrayList(wkAlTemp.get(k), 60));
				}
				wkVorlage.addAll(wkAl);
				break;
			}
		}
	}

	/**
	 * Returns the text after the first '>' up to a ')' that precedes the next space, otherwise up
	 * to the next space, and "" without '>'; "#>ORT) x" gives "ORT". The end index comes from
	 * indexOf, so a space or ')' must follow the name, which the appended spaces from setVorlage
	 * and the callers provide.
	 */
	private String getFeldnameNachPfeil(String s) {
		String feld = "";
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '>') {
				int nextIndex = (s.indexOf(')', i) >= 0 && s.indexOf(')', i) < s.indexOf(' ', i)) ? 
						s.indexOf(')', i) 
						: s.indexOf(' ', i);
				return s.substring(i + 1, nextIndex);
			}
		}
		return feld;
	}

	/**
	 * FNR additionally has to pass StringUtil.isGoodFnr.
	 */
	private boolean isFeldinhaltNachPfeilVorhanden(String feld) {
		boolean ok = false;
		String s = getFeldinhaltNachPfeil(feld);
		if (!s.equals("")) {
			ok = true;
		}

		if (feld.equals(FNR) && !StringUtil.isGoodFnr(s)) {
			ok = false;
		}

		return ok;
	}

	/**
	 * Every public method whose upper-cased signature contains "GET" plus the mapped text is
	 * invoked on this object and its right-trimmed result kept; with several matches the last
	 * wins. Exceptions are swallowed, leaving "" or an earlier match. MULTI is read this way too,
	 * so getMultiEintraege runs on each read.
	 */
	private String getFeldinhaltNachPfeil(String feld) {
		String s = "";
		try {
			Method[] m = this.getClass().getMethods();
			for (Method method : m) {
				if (method.toString().toUpperCase().indexOf("GET" + TRANS_TAB.get(feld)) > 0) {
					s = StringUtil.trimRightOhneNull((String) method.invoke(this));
				}
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * endOfLine adds "\n" so a marker that ended its template line keeps that line break in the
	 * built entry.
	 */
	private String getFeldinhaltNachPfeil(String feld, boolean endOfLine) {
		if (endOfLine) {
			return String.format("%s\n", getFeldinhaltNachPfeil(feld));
		} else {
			return getFeldinhaltNachPfeil(feld);
		}
	}

	/*******************************************************************************************/
	/* Setzmethoden */

	/**
	 * setzt alle gemeinsamen Parameter fuer den Einzel- und Sachverhalt
	 * 
	 * @param cde
	 * @param txtzus
	 * @param datvom
	 * @param datein
	 * @param zeichen
	 * @param abscde
	 * @param titel
	 * @param vname
	 * @param zname
	 */
	public void setNgf(String cde, String txtzus, String datvom, String datein, String zeichen, 
						String abscde,
			String titel, String vname, String zname) {
		// Parameter
		this.cde = cde;
		this.txtzus = txtzus;
		this.datvom = datvom;
		this.datein = datein;
		this.zeichen = zeichen;
		this.abscde = abscde;
		this.titel = titel;
		this.vname = vname;
		this.zname = zname;

		// fuer Einzel-NGF
		this.rts = "";
		// Together with rts above, clears vorname, nachname and titelnach, so NAME uses titel,
		// vname and zname unless titelvor is still set.
		this.vorname = "";
		this.nachname = "";
		this.titelnach = "";

		// Templates set up this way wrap at 70 columns.
		laenge = 70;
	}

	/**
	 * setzt alle gemeinsamen Parameter fuer den Einzel- und Sachverhalt
	 * 
	 * @param cde
	 * @param txtzus
	 * @param datvom
	 * @param zeichen
	 * @param abscde
	 * @param titel
	 * @param vname
	 * @param zname
	 * @param rts
	 * @param titelvor
	 * @param vorname
	 * @param nachname
	 * @param titelnach
	 * @param strasse
	 * @param hausnummer
	 * @param stiege
	 * @param tuernummer
	 * @param staat
	 * @param plz
	 * @param ort
	 */
	public void setUrk(String cde, String txtzus, String datvom, String zeichen, String abscde, String titel, 
						String vname, String zname, String rts, List<String> firmenname, String titelvor, 
			String vorname, String nachname,
			String titelnach, 
			String strasse, String hausnummer, String stiege, String tuernummer, String staat, 
			String plz, String ort, String zustellanweisung) {
		this.cde = cde;
		this.txtzus = txtzus;
		this.datvom = datvom;
		// datein is cleared, so a DATEIN marker drops out unless setDatein is called afterwards.
		this.datein = "";
		this.zeichen = zeichen;
		this.abscde = abscde;
		this.titel = titel;
		this.vname = vname;
		this.zname = zname;
		this.rts = rts;
		this.firmenname = firmenname;

		// fuer Urkunden eintragen
		this.titelvor = titelvor;
		this.vorname = vorname;
		this.nachname = nachname;
		this.titelnach = titelnach;
		this.strasse = strasse;
		this.hausnummer = hausnummer;
		this.stiege = stiege;
		this.tuernummer = tuernummer;
		this.staat = staat;
		this.plz = plz;
		this.ort = ort;
		this.zustellanweisung = zustellanweisung;

		// Templates set up this way wrap at 60 columns.
		laenge = 60;
	}

	/**
	 * After a build this is the list of wrapped intermediate lines, not the template as set.
	 */
	public List<String> getVorlage() {
		return vorlage;
	}

	/**
	 * @param <code>List<String></code>-Daten. Eine <code>List<String></code>-Zeile
	 * wird mit einem <code>' '</code> abgeschloessen
	 */
	public void setVorlage(List<String> al) {
		// Copies the list, so the build leaves the caller's list unchanged, and replaces any
		// earlier template; the appended space ends a field name at the line end for
		// getFeldnameNachPfeil.
		vorlage = new ArrayList<String>(al);
		for (int i = 0; i < vorlage.size(); i++) {
			vorlage.set(i, vorlage.get(i) + " ");
		}
	}

	public UrkMultiVorlage getMultiVorlage() {
		return multiVorlage;
	}

	public void setEmptyMultiVorlage() {
		this.multiVorlage = null;

	}

	/**
	 * Setzt den Bereich innerhalb der Vorlage, das nur fuer MULTI gilt.
	 * 
	 * @param indexVon
	 *            - enthaelt die Zeile in der <code>vorlage</code>; enthaelt die
	 *            Erste Zeile mit dem Multi-Platzhalter
	 * @param indexBis
	 *            - enthaelt die Zeile in der <code>vorlage</code>; enthaelt die
	 *            letzte Zeile mit dem Multi-Platzhalter
	 */
	public void setMultiVorlage(List<String> vorlage, int indexVon, int indexBis, boolean inklLetzteZeile) {
		List<String> vl = new ArrayList<String>();
		// indexVon = 5, bis = 10, dann indexVon = Index 4 und ... vorlage.sublist
		// endet vor dem letzten Index

		if (inklLetzteZeile) {
			// 1. Zeile ist MULTI
			vl.add(vorlage.get(indexBis - 1) + " ");
			// danach kommt MULTI-Wiederholung
			vl.addAll(
					vorlage.subList(indexVon - 1, indexBis - 1).stream().map(v -> v + " ").collect(Collectors.toList()));
		} else {
			vl = vorlage.subList(indexVon - 1, indexBis).stream().map(v -> v + " ").collect(Collectors.toList());
		}

		// The block is used in a build only when setMultiEintraege has supplied entries too.
		multiVorlage = new UrkMultiVorlage();
		multiVorlage.setVorlage(vl);
		multiVorlage.setZlnrVon(indexVon);
		multiVorlage.setZlnrBis(indexBis);
		multiVorlage.setInklLetzteZeile(inklLetzteZeile);
	}

	/**
	 * Name lines without birth date, joined by "\n"; "" when nothing is set, which makes NAME
	 * count as empty.
	 */
	public String getName() {
		String s = "";
		if (StringUtil.isGoodString(titelvor) || StringUtil.isGoodString(vorname)
				|| StringUtil.isGoodString(nachname) || StringUtil.isGoodString(titelnach)) {
			s = NamensAdressConverter.arrayListToString(NamensAdressConverter.nameToArray(titelvor, vorname, nachname, titelnach, null, " ", 38, true, true), "\n");
		} else if (StringUtil.isGoodString(titel) || StringUtil.isGoodString(vname)	|| StringUtil.isGoodString(zname)) {
			s = NamensAdressConverter.arrayListToString(NamensAdressConverter.nameToArray(titel, vname, zname, null, null, "\n", 38, true, false), "\n");
		} else if (this.firmenname != null && !this.firmenname.isEmpty()) {
			s = NamensAdressConverter.arrayListToString(this.firmenname, "\n");
		}
		return s;
	}

	/**
	 * Eine Zeile wird mit einem <code>' '</code> abgeschloessen
	 * 
	 * @param <code>String</code>-Daten
	 */
	public void setVorlage(String s) {
		// Appends one template line, creating the list on first use.
		if (vorlage == null) {
			vorlage = new ArrayList<String>();
		}
		vorlage.add(s + " ");
	}

	public String getAbscde() {
		return abscde;
	}

	public void setAbscde(String abscde) {
		this.abscde = abscde;
	}

	public String getCde() {
		return cde;
	}

	public void setCde(String cde) {
		this.cde = cde;
	}

	public String getDatein() {
		return datein;
	}

	public void setDatein(String datein) {
		this.datein = datein;
	}

	public String getDatvom() {
		return datvom;
	}

	public void setDatvom(String datvom) {
		this.datvom = datvom;
	}

	public String getRts() {
		return rts;
	}

	public void setRts(String rts) {
		this.rts = rts;
	}

	public String getAuslhg() {
		return auslhg;
	}

	public void setAuslhg(String auslhg) {
		this.auslhg = auslhg;
	}

	public String getAuslfn() {
		return auslfn;
	}

	public void setAuslfn(String auslfn) {
		this.auslfn = auslfn;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getTxtzus() {
		return txtzus;
	}

	public void setTxtzus(String txtzus) {
		this.txtzus = txtzus;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getZeichen() {
		return zeichen;
	}

	public void setZeichen(String zeichen) {
		this.zeichen = zeichen;
	}

	public String getZname() {
		return zname;
	}

	public void setZname(String zname) {
		this.zname = zname;
	}

	public void setLaenge(int i) {
		laenge = i;
	}

	public String getTitelvor() {
		return titelvor;
	}

	public void setTitelvor(String titelvor) {
		this.titelvor = titelvor;
	}

	public String getVorname() {
		return vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public String getTitelnach() {
		return titelnach;
	}

	public void setTitelnach(String titelnach) {
		this.titelnach = titelnach;
	}

	public Date getDatgeb() {
		return datgeb;
	}

	public void setDatgeb(Date datgeb) {
		this.datgeb = datgeb;
	}

	public String getStrasse() {
		return strasse;
	}

	public void setStrasse(String strasse) {
		this.strasse = strasse;
	}

	public String getHausnummer() {
		return hausnummer;
	}

	public void setHausnummer(String hausnummer) {
		this.hausnummer = hausnummer;
	}

	public String getStiege() {
		return stiege;
	}

	public void setStiege(String stiege) {
		this.stiege = stiege;
	}

	public String getTuernummer() {
		return tuernummer;
	}

	public void setTuernummer(String tuernummer) {
		this.tuernummer = tuernummer;
	}

	public String getZustellanweisung() {
		return zustellanweisung;
	}

	public void setZustellanweisung(String zustellanweisung) {
		this.zustellanweisung = zustellanweisung;
	}

	public String getStaat() {
		return staat;
	}

	public void setStaat(String staat) {
		this.staat = staat;
	}

	public String getStaatLang() {
		return staatLang;
	}

	public void setStaatLang(String staatLang) {
		this.staatLang = staatLang;
	}

	public String getPlz() {
		return plz;
	}

	public void setPlz(String plz) {
		this.plz = plz;
	}

	public String getOrt() {
		return ort;
	}

	public void setOrt(String ort) {
		this.ort = ort;
	}

	public List<String> getFirmenname() {
		return this.firmenname;
	}

	public void setFirmenname(List<String> firmenname) {
		this.firmenname = firmenname;
	}

	/**
	 * Address lines at width 38 joined by "\n", so compileFeld splits ADRESSE on those line
	 * breaks.
	 */
	public String getAdresse() {
		return NamensAdressConverter.arrayListToString(
				NamensAdressConverter.addressToArray(null, strasse, 
						hausnummer,
						stiege, 
						tuernummer, 
						staat, 
						plz,
						ort, 
						zustellanweisung, 
						38),
				"\n");
	}

	public String getRechtsform() {
		return rechtsform;
	}

	public void setRechtsform(String rechtsform) {
		this.rechtsform = rechtsform;
	}

	/**
	 * Renders the repeated block once per entry into one string; multiEintraege and multiVorlage
	 * must both be set.
	 */
	public String getMultiEintraege() {
		StringBuffer sb = new StringBuffer(500);
		Pattern p;
		Matcher m;
		// die Eintraege werden in eine Kopie uebernommen, damit die Felder dieses Konverters erhalten bleiben
		NgfUrkConverter wk;
		try {
			// Object.clone makes a shallow copy, so writing entry values into it leaves this
			// converter's fields unchanged while lists such as vorlage are shared.
			wk = (NgfUrkConverter) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		// Fields not copied below, such as zeichen, datvom, titel, vname and zname, keep this
		// converter's values for every entry.
		for (NgfUrkConverter eintrag : multiEintraege) {
			wk.setAbscde(eintrag.getAbscde());
			wk.setVorname(eintrag.getVorname());
			wk.setNachname(eintrag.getNachname());
			wk.setTitelvor(eintrag.getTitelvor());
			wk.setTitelnach(eintrag.getTitelnach());
			wk.setDatgeb(eintrag.getDatgeb());
			wk.setTxtzus(eintrag.getTxtzus());
			wk.setStrasse(eintrag.getStrasse());
			wk.setHausnummer(eintrag.getHausnummer());
			wk.setStiege(eintrag.getStiege());
			wk.setTuernummer(eintrag.getTuernummer());
			wk.setStaat(eintrag.getStaat());
			wk.setStaatLang(eintrag.getStaatLang());
			wk.setPlz(eintrag.getPlz());
			wk.setOrt(eintrag.getOrt());
			wk.setZustellanweisung(eintrag.getZustellanweisung());
			wk.setRechtsform(eintrag.getRechtsform());
			wk.setRts(eintrag.getRts());
			wk.setAuslhg(eintrag.getAuslhg());
			wk.setAuslfn(eintrag.getAuslfn());
			wk.setFirmenname(eintrag.getFirmenname());
			
			// '#' sections are not evaluated here; each marker is replaced inline and an empty
			// value becomes "".
			for (String v : multiVorlage.getVorlage()) {
				// geht jede Zeichenkette durch
				while (v.contains(">")) {
					// Pattern, nach Leerschlag von rechts searchen, dann diese Stelle aus
					sb.append(v.substring(0, v.indexOf(">")));
					v = v.substring(v.indexOf(">"));

					String feld; 
					p = Pattern.compile(" \\S|\\)|,");
					m = p.matcher(v);
					if (m.find()) {
						// Feldname
						feld = getFeldnameNachPfeil(v.substring(v.indexOf(">"), m.start()) + " ").trim();
						v = v.substring(m.start());
						sb.append(wk.getFeldinhaltNachPfeil(feld));
					} else {
						// Feldname
						feld = getFeldnameNachPfeil(v.substring(v.indexOf(">"))).trim();
						v = "";
						// A marker at the end of a block line ends that line with "\n".
						sb.append(String.format("%s\n", wk.getFeldinhaltNachPfeil(feld)));
					} 
				}
				// A rest of only whitespace, as after a marker at the line end, becomes "" because
				// the pattern also removes the newline; any other rest ends with "\n".
				sb.append(String.format("%s\n", v).replaceFirst("^[\\s]+", ""));
			}
		}
		return sb.toString();
	}

	public void setMultiEintraege(List<NgfUrkConverter> multiEintraege) {
		this.multiEintraege = multiEintraege;
	}

	/**
	 * True only when both texts pass isGoodString, the first ends with whitespace and the second
	 * starts with it.
	 */
	private boolean isWhitespaceAtEndAndStart(String firstText, String secondText) {
		return StringUtil.isGoodString(firstText) && 
				StringUtil.isGoodString(secondText) && 
				Character.isWhitespace(firstText.charAt(firstText.length() - 1)) && 
				Character.isWhitespace(secondText.charAt(0));
	}
}
