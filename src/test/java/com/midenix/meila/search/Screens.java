package com.midenix.meila.search;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.meila.StandInBackend;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

/** What the shop's screen tests share: signing in, reading rows and reading the backend's store. */
public class Screens {
    /** Loads the server's settings, as the start screen does, and signs in with phone. */
    public static User signIn(String phone) {
        ServerApi.getServerConst();
        User user = (User) ServerApi.loginBySms(phone, "1234", null).obj;
        user.save();
        return user;
    }

    /** The texts of every row of list, as its adapter draws them. */
    public static String texts(ListView list) {
        StringBuilder all = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            collect(adapter.getView(i, null, list), all);
        return all.toString();
    }

    /** The view under v showing text. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The backend's answer to a get of path, as text. */
    public static String read(StandInBackend backend, String path) throws Exception {
        InputStream in = new URL(backend.server.getUrl() + path).openStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** A photo on the phone (a file path), as the album hands it back. */
    public static ArrayList<String> photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return new ArrayList<String>(Collections.singletonList(f.getAbsolutePath()));
    }

    private static void collect(View v, StringBuilder into) {
        if (v instanceof TextView)
            into.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), into);
    }
}
