/*
 * Callback contract for the Stalker player: creating and deleting a play link and fetching the
 * short EPG. Each result arrives either as a parsed response object or as a failure message in the
 * paired method.
 */
package com.quanotec.toptvvbox.view.interfaces;

import android.view.View;

import com.quanotec.toptvvbox.model.callback.StalkerCreatePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerDeletePlayerLinkCallback;
import com.quanotec.toptvvbox.model.callback.StalkerShortEPGCallback;

/** What PlayerPresenterStalker reports to the player: play links and the short EPG. */
public interface PlayerStalkerInterface {

    /**
     * Besides the response, carries the view and the request's context (positions, command,
     * screen, gallery, file paths, title, url) for the receiver to act on.
     */
    void stalkerCreatePlayerLink(StalkerCreatePlayerLinkCallback stalkerCreatePlayerLinkCallback, View view, int position,
                                 int positionToSelect, String channelCmd, String screen, String gallery, String filePath,
                                 String filePathWoExtension, String userCommand, int viewHolderPosition, String title,
                                 String url);

    void stalkerCreatePlayerLinkFailed(String message);

    void stalkerShortEPG(StalkerShortEPGCallback stalkerShortEPGCallback);

    void stalkerShortEPGFailed(String message);

    /**
     * Deleting a link reports its own response, separate from creation.
     */
    void stalkerDeletePlayerLink(StalkerDeletePlayerLinkCallback stalkerDeletePlayerLinkCallback);

    void stalkerDeletePlayerLinkFailed(String message);
}
