package org.telbevo.app.Model;

/**
 * One brand category from the API.
 */
public class KategoriModel {

    private int id;
    private String ad;
}
