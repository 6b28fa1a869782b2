package org.telbevo.app.Model;

/**
 * One brand from the API. kad is the name of its category, resim the URL of its logo.
 */
public class MarkaModel {

    private int id;
    private String ad;
    private int kategori_id;
    private String kad;
    private String resim;

    public int getId() {
        return id;
    }

    public String getAd() {
        return ad;
    }

    public int getKategori_id() {
        return kategori_id;
    }

    public String getKad() {
        return kad;
    }

    public String getResim() {
        return resim;
    }
}
