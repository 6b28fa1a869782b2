/*
 * Wraps the private SharedPreferences file "SharedPref" in a lazily created singleton. Each setter
 * writes one int key with apply(), which updates memory at once and saves to disk in the
 * background, and always returns true; reads go through getShared() with the key spelled out by
 * the caller, such as "bildirim", "bitenler" and "reklamsiz", which must match the constants here.
 */
package org.telbevo.app;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    /**
     * Holds the context from the first getInstance call for the life of the process; contexts
     * passed later are ignored.
     */
    private static Context mCtx;
    private static SharedPreference mInstance;

    private static final String TAG_TOKENDURUM="tokenDurum";
    private static final String TAG_ACILIS="acilis";
    private static final String TAG_BILDIRIM="bildirim";
    private static final String TAG_BITENLER="bitenler";
    private static final String TAG_REKLAMSIZ="reklamsiz";
    private SharedPreference(Context context) {
        mCtx = context;
    }

    /**
     * synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized SharedPreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreference(context);
        }
        return mInstance;
    }

    public boolean guncelleReklamsiz(int reklam){
        SharedPreferences.Editor editor=mCtx.getSharedPreferences("SharedPref",Context.MODE_PRIVATE).edit();
        editor.putInt(TAG_REKLAMSIZ,reklam);
        editor.apply();
        return true;
    }
    public boolean guncelleBildirimDurum(int durum){
        SharedPreferences.Editor editor=mCtx.getSharedPreferences("SharedPref",Context.MODE_PRIVATE).edit();
        editor.putInt(TAG_BILDIRIM,durum);
        editor.apply();
        return true;
    }
    public boolean guncelleAcilis(int acilis){
        SharedPreferences.Editor editor=mCtx.getSharedPreferences("SharedPref",Context.MODE_PRIVATE).edit();
        editor.putInt(TAG_ACILIS,acilis);
        editor.apply();
        return true;
    }
    public boolean guncelleBitenler(int bitenler){
        SharedPreferences.Editor editor=mCtx.getSharedPreferences("SharedPref",Context.MODE_PRIVATE).edit();
        editor.putInt(TAG_BITENLER,bitenler);
        editor.apply();
        return true;
    }
    public boolean saveToken(int tokenDurum){
        SharedPreferences.Editor editor=mCtx.getSharedPreferences("SharedPref",Context.MODE_PRIVATE).edit();
        editor.putInt(TAG_TOKENDURUM,tokenDurum);
        editor.apply();
        return true;
    }

    public SharedPreferences getShared(){
        return mCtx.getSharedPreferences("SharedPref",Context.MODE_PRIVATE);
    }


}
