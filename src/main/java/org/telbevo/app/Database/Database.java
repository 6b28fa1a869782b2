/*
 * Manages a local SQLite database of id lists (Kaydedilenler, Goruldu, FavoriMarkalar), a Markalar
 * table with a per-row durum flag, and an Alarmlar table of reminder rows. Every method opens the
 * database, runs one query or statement, then closes it, so no cursor or handle outlives a call.
 * Lookup methods return -1 or 0 when nothing matches, and the list-to-string methods build a
 * parenthesised, comma-separated id string. Ids are put straight into the SQL text as integers.
 */
package org.telbevo.app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.telbevo.app.Model.HatirlatmaModel;
import org.telbevo.app.Model.MarkaBildirimModel;

public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        // Version 2; raising this number makes SQLiteOpenHelper call onUpgrade with the old
        // number.
        super(context, "TelbevoUrunler", null, 2);
    }

    //Veritabanı Oluşturuluyor.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // FavoriMarkalar, Markalar, Kaydedilenler and Goruldu key on id, but Alarmlar has no
        // primary key, so several alarm rows may share one id.
        db.execSQL("create table FavoriMarkalar(id INTEGER PRIMARY KEY,kategori_id INTEGER)");
        db.execSQL("create table Alarmlar(id INTEGER ,ad text,marka text,marka_id integer,tarih text,note text,tektum integer,sayfano integer)");
        db.execSQL("create table Markalar(id INTEGER PRIMARY KEY,ad text ,kategori_id INTEGER, durum INTEGER)");
        db.execSQL("create table Kaydedilenler(id INTEGER PRIMARY KEY)");
        db.execSQL("create table Goruldu(id INTEGER PRIMARY KEY)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 does anything: it drops Favoriler and creates all five
        // tables through onCreate. Upgrades from any other version leave the schema as it is.
        if(oldVersion==1){
            db.execSQL("drop table Favoriler");
            onCreate(db);
        }
    }

    /**
     * SQLiteDatabase.insert returns -1 on a constraint failure instead of throwing, so inserting
     * an id that already exists still returns true; the catch handles only exceptions that do
     * escape.
     */
    public boolean kaydedilenEkle(int id){
        SQLiteDatabase db=this.getReadableDatabase();
        try{
            ContentValues cv=new ContentValues();
            cv.put("id",id);
            //tableName db.insert(tablo Adı,null,insert edilecek nesne isimi)
            db.insert("Kaydedilenler",null,cv);
            db.close();
            return true;
        }catch (Exception e){
            db.close();
            return false;
        }
    }

    /**
     * Saved ids 4 and 9 give "(4,9)", and an empty table gives "()".
     */
    public String kaydedilenlerListe(){
        SQLiteDatabase db=getReadableDatabase();
        Cursor cr=db.query("Kaydedilenler",new String[]{"id"},null,null,null,null,null);
        String idListe="(";
        while (cr.moveToNext()){
            idListe=idListe+cr.getInt(0)+",";
        }
        // The trailing comma is removed only when at least one id was appended.
        if(!idListe.equals("(")){
            idListe=idListe.substring(0,idListe.length()-1);
        }
        idListe=idListe+")";
        cr.close();
        db.close();
        return idListe;
    }

    /**
     * Returns the id when present, otherwise -1; the primary key allows at most one match.
     */
    public int kaydedilenBul(int id){
        SQLiteDatabase db=getReadableDatabase();
        Cursor cr=db.query("Kaydedilenler",new String[]{"id"},"id = "+id,null,null,null,null);
        int value=-1;
        while (cr.moveToNext()){
            value=cr.getInt(0);
        }
        cr.close();
        db.close();
        return value;
    }

    public void kaydedilenSil(int id){
        SQLiteDatabase db=getReadableDatabase();
        // Deleting an id that is not stored changes nothing and raises no error.
        db.execSQL("delete from Kaydedilenler where id="+id);
        db.close();
    }

    //Tabloya Yeni Marka Ekleme
    public boolean markaEkle(int id,String ad,int kategori) {
        // New rows start with durum 1, which markaDurumSay counts; a duplicate id is ignored by
        // insert but still reported as true.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("ad",ad);
            cv.put("kategori_id",kategori);
            cv.put("durum",1);
            //tableName db.insert(tablo Adı,null,insert edilecek nesne isimi)
            db.insert("Markalar", null, cv);
            db.close();

            return true;
        } catch (Exception e) {
            db.close();
            return false;
        }
    }


    /**
     * Counts rows in the category whose durum is 1; together with markaSay this gives, for
     * example, 3 enabled out of 5.
     */
    public int markaDurumSay(int kategori_id){
        SQLiteDatabase db=getReadableDatabase();
        Cursor cr=db.rawQuery("select count(*) from Markalar where durum = 1 and kategori_id="+kategori_id,null);
        // count(*) always yields one row, so moveToFirst succeeds and an empty category gives 0.
        cr.moveToFirst();
        int count=cr.getInt(0);
        cr.close();
        db.close();

        return count;
    }

    public int markaSay(int kategori_id){
        SQLiteDatabase db=getReadableDatabase();
        Cursor cr=db.rawQuery("select count(*) from Markalar where kategori_id="+kategori_id,null);
        cr.moveToFirst();
        int count=cr.getInt(0);
        cr.close();
        db.close();

        return count;
    }

    /**
     * Sets durum on every row of the category; it returns true even when no row matched.
     */
    public boolean markaTumBildirimGuncelle(int kategori_id,int durum){
        SQLiteDatabase db=getReadableDatabase();
        try{
            ContentValues cv=new  ContentValues();
            cv.put("durum",durum);
            db.update("Markalar",cv,"kategori_id="+kategori_id,null);
            db.close();
            return true;
        }catch (Exception e){
            db.close();
            return false;
        }
    }

    /**
     * Returns 0 both for a missing row and for a stored 0, so existence has to be checked with
     * markaVarYok.
     */
    public int markaBildirimDurum(int id){
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cr=db.query("Markalar",new String[]{"durum"},"id = "+id,null,null,null,null);
        int value=0;
        while (cr.moveToNext()){
            value = cr.getInt(0);
        }

        cr.close();
        db.close();
        return value;
    }

    public boolean markaBildirimGuncelle(int id,int durum){
        SQLiteDatabase db=getReadableDatabase();
        try{
            ContentValues cv=new  ContentValues();
            cv.put("durum",durum);
            db.update("Markalar",cv,"id="+id,null);
            db.close();
            return true;
        }catch (Exception e){
            db.close();
            return false;
        }
    }

    /**
     * Returns the id when a Markalar row exists for it, otherwise -1.
     */
    public int markaVarYok(int id){
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cr=db.query("Markalar",new String[]{"id"},"id = "+id,null,null,null,null);
        int value=-1;
        while (cr.moveToNext()){
            value = cr.getInt(0);
        }

        cr.close();
        db.close();
        return value;
    }
    /**
     * The column order here fixes the cursor indexes 0 to 3 read below, which must match the
     * MarkaBildirimModel constructor's argument order.
     */
    public ArrayList<MarkaBildirimModel> markaBildirimListe() {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = new String[]{
                "id",
                "ad",
                "kategori_id",
                "durum"
        };

        ArrayList<MarkaBildirimModel> markalar=new ArrayList<>();
        Cursor cr = db.query("Markalar", columns, null, null, null, null, null);
       while (cr.moveToNext()){
            markalar.add(new MarkaBildirimModel(
                            cr.getInt(0),
                            cr.getString(1),
                            cr.getInt(2),
                            cr.getInt(3)
                    )
            );
        }
        cr.close();
        db.close();
        return markalar;
    }

    /**
     * Insert does not throw on duplicates here, and since Alarmlar has no key, a repeated id
     * simply adds another row.
     */
    public boolean alarmEkle(int id,String ad,String marka,int marka_id,String tarih,String note,int tektum,int sayfano){
        SQLiteDatabase db=this.getReadableDatabase();
        try{
            ContentValues cv=new ContentValues();
            cv.put("id",id);
            cv.put("ad",ad);
            cv.put("marka",marka);
            cv.put("marka_id",marka_id);
            cv.put("tarih",tarih);
            cv.put("note",note);
            cv.put("tektum",tektum);
            cv.put("sayfano",sayfano);
            //tableName db.insert(tablo Adı,null,insert edilecek nesne isimi)
            db.insert("Alarmlar",null,cv);
            db.close();
            return true;
        }catch (Exception e){
            db.close();
            return false;
        }
    }

    /**
     * Cursor indexes 0 to 7 follow this column array and feed the HatirlatmaModel constructor in
     * the same order.
     */
    public ArrayList<HatirlatmaModel> alarmListe() {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = new String[]{
                "id",
                "ad",
                "marka",
                "marka_id",
                "tarih",
                "note",
                "tektum",
                "sayfano"
        };
        ArrayList<HatirlatmaModel> alarmlar=new ArrayList<HatirlatmaModel>();
        Cursor cr=db.query("Alarmlar",columns,null,null,null,null,null);
        while (cr.moveToNext()) {
            alarmlar.add(new HatirlatmaModel(
                    cr.getInt(0),cr.getString(1),cr.getString(2),
                    cr.getInt(3),cr.getString(4),cr.getString(5),
                    cr.getInt(6),cr.getInt(7))
            );
        }
        cr.close();
        db.close();
        return alarmlar;
    }

    public void alarmSil(int id){
        SQLiteDatabase db=getReadableDatabase();
        // Removes every alarm row with this id, since ids are not unique in Alarmlar.
        db.execSQL("delete from Alarmlar where id="+id);
        db.close();
    }

    /**
     * Returns the id when at least one alarm row has it, otherwise -1.
     */
    public int AlarmBul(int id){
        SQLiteDatabase db=getReadableDatabase();
        Cursor cr=db.query("Alarmlar",new String[]{"id"},"id = "+id,null,null,null,null);
        int value=-1;
        while (cr.moveToNext()){
            value=cr.getInt(0);
        }
        cr.close();
        db.close();
        return value;
    }

    //Favori Markalara Marka Ekleme
    public boolean FavoriMarkalarEkle(int id,int kategori){
        // A second insert with the same id is rejected by the primary key, so the first
        // kategori_id is kept while true is still returned.
        SQLiteDatabase db=this.getReadableDatabase();
        try{
            ContentValues cv=new ContentValues();
            cv.put("id",id);
            cv.put("kategori_id",kategori);
            //tableName db.insert(tablo Adı,null,insert edilecek nesne isimi)
            db.insert("FavoriMarkalar",null,cv);
            db.close();
            return true;
        }catch (Exception e){
            db.close();
            return false;
        }
    }

    /**
     * Builds the same format as kaydedilenlerListe, for example "(2,7)", or "()" when there are no
     * favourites.
     */
    public String FavoriMarkalarListe(){
        SQLiteDatabase db=getReadableDatabase();
        Cursor cr=db.query("FavoriMarkalar",new String[]{"id"},null,null,null,null,null);
        String idListe="(";
        while (cr.moveToNext()){
            idListe=idListe+cr.getInt(0)+",";
        }
        if(!idListe.equals("(")){
            idListe=idListe.substring(0,idListe.length()-1);
        }
        idListe=idListe+")";
        cr.close();
        db.close();
        return idListe;
    }

    //Favori Markalardan Marka Silme
    public void FavoriMarkalarSil(int id){
        SQLiteDatabase db=getReadableDatabase();
        // Deletes by id alone, whatever the row's kategori_id.
        db.execSQL("delete from FavoriMarkalar where id="+id);
        db.close();
    }

    /**
     * Returns the id when it is a favourite, otherwise -1.
     */
    public int FavoriMarkalarBul(int id){
        SQLiteDatabase db=getReadableDatabase();
        Cursor cr=db.query("FavoriMarkalar",new String[]{"id"},"id = "+id,null,null,null,null);
        int value=-1;
        while (cr.moveToNext()){
            value=cr.getInt(0);
        }
        cr.close();
        db.close();
        return value;
    }

    /**
     * count(*) always returns one row, so a category with no favourites gives 0.
     */
    public int favoriMarkaSay(int kategori_id){
        SQLiteDatabase db=getReadableDatabase();
        Cursor cr=db.rawQuery("select count(*) from FavoriMarkalar where kategori_id="+kategori_id,null);
        cr.moveToFirst();
        int count=cr.getInt(0);
        cr.close();
        db.close();

        return count;
    }
}
