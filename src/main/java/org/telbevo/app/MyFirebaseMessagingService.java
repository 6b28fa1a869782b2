/*
 * Receives data messages, reads a brochure id, a brand id and two texts from them, and posts a
 * notification through MyNotificationManager whose tap opens MarkaBrosurlerActivity with those
 * four values as extras, or MainActivity for brand id -1. Nothing is posted when the "bildirim"
 * preference is 1, and any parse or lookup failure is only logged.
 */
package org.telbevo.app;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.telbevo.app.Database.DatabaseClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final String KEY_AD="ad";
    private static final String KEY_LISTE_ID="liste_id";
    private static final String KEY_MARKA_AD="marka_ad";
    private static final String KEY_MARKA_ID="marka_id";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData());
            try {
                // The JSON text is built from the payload map's toString(), which has the form
                // {data=...}; Android's org.json parser accepts '=' as a name separator, so this
                // parses only when the payload has a "data" entry holding a JSON object.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                sendPushNotification(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }

    }
    @Override
    public void onNewToken(String token) {
        // The new token is not stored or sent anywhere here.
        super.onNewToken(token);
    }
    private void sendPushNotification(JSONObject json) {
        Log.e(TAG, "Notification JSON " + json.toString());
        try {
            JSONObject data = json.getJSONObject("data");
            String ad = data.getString(KEY_AD);
            int liste_id = data.getInt(KEY_LISTE_ID);
            String marka_ad = data.getString(KEY_MARKA_AD);
            int marka_id = data.getInt(KEY_MARKA_ID);
            MyNotificationManager mNotificationManager = new MyNotificationManager(getApplicationContext());
            Intent resultIntent = new Intent(getApplicationContext(), MarkaBrosurlerActivity.class);
            resultIntent.putExtra(KEY_AD,ad);
            resultIntent.putExtra(KEY_LISTE_ID,liste_id);
            resultIntent.putExtra(KEY_MARKA_AD,marka_ad);
            resultIntent.putExtra(KEY_MARKA_ID,marka_id);
            Intent homeIntent=new Intent(getApplicationContext(),MainActivity.class);
            System.out.println(SharedPreference.getInstance(getApplicationContext()).getShared().getInt("bildirim",0)+" bildirim");
            // A value of 1 means notifications are turned off
            if(SharedPreference.getInstance(getApplicationContext()).getShared().getInt("bildirim",0)!=1) {
                // A brand the database reports as nonzero opens the brand screen; otherwise only
                // brand id -1 gets a notification, aimed at the home screen, and every other brand
                // is skipped.
                if(DatabaseClient.getDatabase(getApplicationContext()).markaBildirimDurum(marka_id)!=0){
                    mNotificationManager.showSmallNotification(marka_ad, ad, resultIntent,liste_id,marka_id);
                }else if(marka_id==-1) {
                    mNotificationManager.showSmallNotification(marka_ad, ad, homeIntent, liste_id, marka_id);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

}
