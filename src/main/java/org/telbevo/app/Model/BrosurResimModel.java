package org.telbevo.app.Model;

/**
 * One page image of a brochure: the brochure's id and the image URL.
 */
public class BrosurResimModel {

    private int brosur_liste_id;
    private String resim;

    public int getBrosur_liste_id() {
        return brosur_liste_id;
    }

    public String getResim() {
        return resim;
    }
}
