package com.rs.goodwill_new.global;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Reads and writes an AppVar as a serialized file of the app's private files (one per user name). */
public class AppVarHandler {

    private final Context context;

    public AppVarHandler(Context context) {
        this.context = context;
    }

    /** The AppVar kept under name, or null when there is none. */
    public AppVar readObject(String name) {
        File file = new File(context.getFilesDir(), "appvar_" + name);
        if (!file.exists())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (AppVar) in.readObject();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    public void writeObject(String name, AppVar appVar) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), "appvar_" + name)))) {
            out.writeObject(appVar);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
