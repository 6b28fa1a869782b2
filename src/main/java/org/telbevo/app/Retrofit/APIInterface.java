/*
 * Declares the Retrofit endpoints of a PHP backend, each a POST to a script path resolved against
 * the base URL the Retrofit instance is built with. List queries return RxJava Observables that
 * emit the converted response list. The contact and token calls return Call objects that the
 * caller must enqueue or execute. Every form-encoded request except the contact form sends a key
 * field alongside its own parameters.
 */
package org.telbevo.app.Retrofit;

import io.reactivex.Observable;

import java.util.List;

import org.telbevo.app.Model.AyarModel;
import org.telbevo.app.Model.BrosurModel;
import org.telbevo.app.Model.BrosurResimModel;
import org.telbevo.app.Model.KategoriModel;
import org.telbevo.app.Model.MarkaModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterface {

    /**
     * Has no fields and no form encoding, so the request goes out with an empty body.
     */
    @POST("ayar.php")
    Observable<List<AyarModel>> ayar();

    @POST("kategoriListesi.php")
    Observable<List<KategoriModel>> kategoriler();

    @FormUrlEncoded
    @POST("brosurListesi.php")
    Observable<List<BrosurModel>> brosurListe(@Field("key") String key, @Field("tarih") String tarih);

    @FormUrlEncoded
    @POST("brosurListesiID.php")
    Observable<List<BrosurModel>> brosurListeID(@Field("key") String key, @Field("id") int id, @Field("tarih") String tarih);

    /**
     * Overloads brosurListe by parameter type. An int second argument goes to brosurParcaliCek.php
     * as a start offset, while a String one goes to brosurListesi.php.
     */
    @FormUrlEncoded
    @POST("brosurParcaliCek.php")
    Observable<List<BrosurModel>> brosurListe(@Field("key") String key, @Field("baslangic") int baslangic, @Field("tarih") String tarih);

    @FormUrlEncoded
    @POST("brosurListesiFavoriler.php")
    Observable<List<BrosurModel>> brosurListeFavoriler(@Field("key") String key, @Field("liste") String liste, @Field("tarih") String tarih);

    @FormUrlEncoded
    @POST("brosurListesiKaydedilenler.php")
    Observable<List<BrosurModel>> brosurListeKaydedilenler(@Field("key") String key, @Field("liste") String liste);

    @FormUrlEncoded
    @POST("brosurResimListe.php")
    Observable<List<BrosurResimModel>> brosurResimListe(@Field("key") String key, @Field("liste_id") int liste_id);

    @FormUrlEncoded
    @POST("markaListesi.php")
    Observable<List<MarkaModel>> markaListe(@Field("key") String key);

    @FormUrlEncoded
    @POST("markaAra.php")
    Observable<List<MarkaModel>> markaAra(@Field("key") String key, @Field("ara") String ara);

    /**
     * Unlike the other form calls, this one sends no key and expects a boolean response body.
     */
    @FormUrlEncoded
    @POST("iletisim.php")
    Call<Boolean> iletisim(@Field("adsoyad") String adsoyad,
                           @Field("email") String email,
                           @Field("mesaj") String mesaj,
                           @Field("tarih") String tarih);

    /**
     * The Void response type means only the HTTP outcome matters, and any body is discarded.
     */
    @FormUrlEncoded
    @POST("tokenEkle.php")
    Call<Void> tokenKayit(@Field("key") String key, @Field("token") String token);


}
