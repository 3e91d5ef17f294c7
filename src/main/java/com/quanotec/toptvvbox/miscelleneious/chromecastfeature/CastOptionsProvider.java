/*
 * Supplies the settings the Cast framework reads when it starts: casts go to the default media
 * receiver, and the expanded controller is ExpandedControlsActivity, named by its class name.
 */
package com.quanotec.toptvvbox.miscelleneious.chromecastfeature;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.List;

/**
 * The Cast framework's settings, named in the manifest (CastContext cannot start without them):
 * the default media receiver, with ExpandedControlsActivity as the cast controls.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // Only the receiver id and the media options are set; everything else keeps the Cast
        // builder's defaults.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setCastMediaOptions(new CastMediaOptions.Builder()
                        .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
                        .build())
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // null adds no session providers beyond the standard Cast one.
        return null;
    }
}
