/*
 * Carries one brochure record: an id, a name, start and end date strings, a brand id and brand
 * name, an image string and a page count. The one-argument constructor sets only the local-ad flag
 * and leaves every other field at its default of 0 or null. This lets such placeholder entries sit
 * in the same list as real brochures.
 */
package org.telbevo.app.Model;

public class BrosurModel {

    private int id;
    private String ad;
    private String bastarih;
    private String bittarih;
    private int marka;
    private String marka_ad;
    private String resim;
    private int sayfa;
    /**
     * Only the one-argument constructor sets this; the full constructor leaves it false.
     */
    private boolean yerel_reklam;

    public BrosurModel(boolean yerel_reklam) {
        this.yerel_reklam = yerel_reklam;
    }

    public BrosurModel(int id, String ad, String bastarih, String bittarih, int marka, String marka_ad, String resim, int sayfa) {
        this.id = id;
        this.ad = ad;
        this.bastarih = bastarih;
        this.bittarih = bittarih;
        this.marka = marka;
        this.marka_ad = marka_ad;
        this.resim = resim;
        this.sayfa = sayfa;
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

    public String getBastarih() {
        return bastarih;
    }

    public String getBittarih() {
        return bittarih;
    }

    public int getMarka() {
        return marka;
    }

    public void setMarka(int marka) {
        this.marka = marka;
    }

    public String getMarka_ad() {
        return marka_ad;
    }

    public String getResim() {
        return resim;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public int getSayfa() {
        return sayfa;
    }

    public boolean isYerel_reklam() {
        return yerel_reklam;
    }
}
