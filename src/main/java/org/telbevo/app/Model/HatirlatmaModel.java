/*
 * Carries one record that is filled entirely by its single constructor. Afterwards only id, name
 * and brand name can be changed. The brand id, date, note and tektum fields can be read but not
 * set.
 */
package org.telbevo.app.Model;

public class HatirlatmaModel {

    private int id;
    private String ad;
    private String marka;
    private int marka_id;
    private String tarih;
    private String note;
    private int tektum;
    /**
     * Stored by the constructor, but no getter in this class exposes it.
     */
    private int sayfano;

    public HatirlatmaModel(int id, String ad, String marka, int marka_id, String tarih, String note, int tektum, int sayfano) {
        this.id = id;
        this.ad = ad;
        this.marka = marka;
        this.marka_id = marka_id;
        this.tarih = tarih;
        this.note = note;
        this.tektum = tektum;
        this.sayfano = sayfano;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getMarka() {
        return marka;
    }

    public void setMarka(String marka) {
        this.marka = marka;
    }

    public int getMarka_id() {
        return marka_id;
    }

    public String getTarih() {
        return tarih;
    }

    public String getNote() {
        return note;
    }

    public int getTektum() {
        return tektum;
    }
}
