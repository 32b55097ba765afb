/*
 * Reads the children under one Firebase Realtime Database path and hands them, as notification
 * objects plus their keys, to a DataStatus callback. The constructor fixes the callback and the
 * path, readData registers a value listener, and stopReading removes that same listener, so
 * stopReading needs a prior readData call. Each change rebuilds the shared notificationFS field.
 */
package firebasenotification;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rs.goodwill_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabaseHelper {
    private FirebaseDatabase mDatabase;
    private DatabaseReference mReferenceNotification;
    private List<GetSetNotificationF> notificationFS = new ArrayList<>();

    private DataStatus dataStatusI;
    private ValueEventListener listener;

    public interface DataStatus {
        void DataIsLoaded(List<GetSetNotificationF> postDatum, List<String> keys);
    }

    public FirebaseDatabaseHelper(DataStatus context, String refrance) {
        this.dataStatusI = context;
        mDatabase = FirebaseDatabase.getInstance();
        mReferenceNotification = mDatabase.getReference(refrance);
    }

    /**
     * The listener stays registered until stopReading, so the callback fires now and again on
     * every later change.
     */
    public void readData() {
        mReferenceNotification.addValueEventListener(listener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    // The list is a field reused on every change, and this same instance goes to
                    // the callback, so a caller keeping it sees it emptied and refilled on the
                    // next change.
                    notificationFS.clear();
                    List<String> keyPostList = new ArrayList<>();
                    // Keys and values are appended in the same pass, so keys index i names list
                    // index i: children a, b give keys [a, b] and objects [objA, objB].
                    for (DataSnapshot keyNode : snapshot.getChildren()) {
                        keyPostList.add(keyNode.getKey());

                        GetSetNotificationF notificationF = keyNode.getValue(GetSetNotificationF.class);
                        notificationFS.add(notificationF);
                    }
                    dataStatusI.DataIsLoaded(notificationFS, keyPostList);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                StatMethod.sendCrashlytics(error.toException());
                // The callback still runs, with two empty lists, so callers always get an answer.
                dataStatusI.DataIsLoaded(new ArrayList<GetSetNotificationF>(), new ArrayList<String>());
            }
        });
    }

    /** Removes the listener that readData added, so no more callbacks come. */
    public void stopReading() {
        mReferenceNotification.removeEventListener(listener);
    }
}
