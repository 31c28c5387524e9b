/*
 * Mutable holder grouping a list from the template with two int values, zlnrVon and zlnrBis, and
 * the inklLetzteZeile flag. The setters store values as passed, the list by reference, and nothing
 * checks the range.
 */
package at.gv.brz.bjuha.fbutil.pub;

import java.util.List;

public class UrkMultiVorlage {
  private List<String> vorlage;
  private int zlnrVon;
  private int zlnrBis;
  private boolean inklLetzteZeile;
  
  public List<String> getVorlage() {
    return vorlage;
  }
  public void setVorlage(List<String> vorlage) {
    this.vorlage = vorlage;
  }
  public int getZlnrVon() {
    return zlnrVon;
  }
  public void setZlnrVon(int zlnrVon) {
    this.zlnrVon = zlnrVon;
  }
  public int getZlnrBis() {
    return zlnrBis;
  }
  public void setZlnrBis(int zlnrBis) {
    this.zlnrBis = zlnrBis;
  }
  public boolean isInklLetzteZeile() {
    return inklLetzteZeile;
  }
  public void setInklLetzteZeile(boolean inklLetzteZeile) {
    this.inklLetzteZeile = inklLetzteZeile;
  }
}
