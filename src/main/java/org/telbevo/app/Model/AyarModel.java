/*
 * Holds one integer limit, set once in the constructor and only read afterwards.
 */
package org.telbevo.app.Model;

public class AyarModel {

    private int sinir;

    public AyarModel(int sinir) {
        this.sinir = sinir;
    }

    public int getSinir() {
        return sinir;
    }
}
