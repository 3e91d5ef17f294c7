package com.quanotec.toptvvbox.miscelleneious.common;

import android.content.Context;
import android.view.View;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {

    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static Retrofit retrofitObjectDownload(Context context) {
        return new Retrofit.Builder()
                .baseUrl(AppConst.SBP_PANEL_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** Enlarges a focused view a little, as on a TV, and restores it when focus leaves. */
    public static class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View view;
        private final Context context;

        public OnFocusChangeAccountListener(View view, Context context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            float scale = hasFocus ? 1.1f : 1.0f;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
