/*
 * Holds one stored brand row. The constructor sets all four fields, and durum is the only one that
 * can change afterwards.
 */
package org.telbevo.app.Model;

/**
 * One stored brand with its notification status; durum 0 means off.
 */
public class MarkaBildirimModel {

    private int id;
    private String ad;
    private int kategori_id;
    private int durum;

    public MarkaBildirimModel(int id, String ad, int kategori_id, int durum) {
        this.id = id;
        this.ad = ad;
        this.kategori_id = kategori_id;
        this.durum = durum;
    }

    public int getId() {
        return id;
    }

    public String getAd() {
        return ad;
    }

    public int getDurum() {
        return durum;
    }

    /**
     * Changes only this object's field, so a switch can flip the status held in memory.
     */
    public void setDurum(int durum) {
        this.durum = durum;
    }
}
