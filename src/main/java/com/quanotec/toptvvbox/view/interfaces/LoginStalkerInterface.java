/*
 * Callback contract for a Stalker portal session, in roughly the order a session uses it: token
 * and profile first, then genres, channels, VOD and series categories, then favourites and ads.
 * Most calls come in pairs: one method carries the parsed response object and its partner carries
 * a failure message. The favourite calls also hand back the adapter row that made the request, so
 * the receiver can update that row.
 */
package com.quanotec.toptvvbox.view.interfaces;

import com.quanotec.toptvvbox.model.callback.StalkerGetAdCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetAllChannelsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetGenresCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetSeriesCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVODByCatCallback;
import com.quanotec.toptvvbox.model.callback.StalkerGetVodCategoriesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerLiveFavIdsCallback;
import com.quanotec.toptvvbox.model.callback.StalkerProfilesCallback;
import com.quanotec.toptvvbox.model.callback.StalkerSetLiveFavCallback;
import com.quanotec.toptvvbox.model.callback.StalkerTokenCallback;
import com.quanotec.toptvvbox.view.adapter.LiveAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.SeriesAllDataRightSideAdapter;
import com.quanotec.toptvvbox.view.adapter.VodAllDataRightSideAdapter;

/** What LoginPresenterStalker reports: the Stalker portal's login, lists and favourites. */
public interface LoginStalkerInterface {

    void atStart();

    void onFinish();

    void onFailed(String message);

    void stopLoader(String message);

    void magFailedtoLogin(String message);

    void stalkerToken(StalkerTokenCallback stalkerTokenCallback);

    void stalkerProfiles(StalkerProfilesCallback stalkerProfilesCallback);

    void stalkerGetGenres(StalkerGetGenresCallback stalkerGetGenresCallback);

    void stalkerGetALLChannels(StalkerGetAllChannelsCallback stalkerGetAllChannelsCallback);

    void stalkerGetVodCategories(StalkerGetVodCategoriesCallback stalkerGetVodCategoriesCallback);

    void stalkerGetVODByCat(StalkerGetVODByCatCallback stalkerGetVODByCatCallback);

    void stalkerGetVODByCatFailed(String message);

    void stalkerGetSeriesCategories(StalkerGetSeriesCategoriesCallback stalkerGetSeriesCategoriesCallback);

    /**
     * The adapter's view holder and position travel with the response, tying it to the row whose
     * favourite was set.
     */
    void stalkerAddVodFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, VodAllDataRightSideAdapter.ViewHolder holder, int position);

    void stalkerAddVodFavFailed(String message);

    /**
     * No response object here: removal reports only the row it concerns.
     */
    void stalkerRemoveVodFav(VodAllDataRightSideAdapter.ViewHolder holder, int position);

    void stalkerRemoveVodFavFailed(String message);

    void stalkerAddSeriesFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, SeriesAllDataRightSideAdapter.ViewHolder holder, int position);

    void stalkerRemoveSeriesFav(SeriesAllDataRightSideAdapter.ViewHolder holder, int position);

    /**
     * Unlike the VOD and series variants, a live favourite carries a choice string and the channel
     * name instead of a position.
     */
    void stalkerAddLiveFav(StalkerSetLiveFavCallback stalkerSetLiveFavCallback, LiveAllDataRightSideAdapter.ViewHolder holder,
                           String choice, String channelName);

    void stalkerAddLiveFavFailed(String message);

    /**
     * position ties the ad response to an index chosen by the caller.
     */
    void stalkerGetAd(StalkerGetAdCallback stalkerGetAdCallback, int position);

    void stalkerGetAdFailed(String message);

    /**
     * The ids of the live favourites; the method after it receives the failure message instead.
     */
    void stalkerGetLiveFavIds(StalkerLiveFavIdsCallback stalkerLiveFavIdsCallback);

    void stalkerGetLiveFavIdsFailed(String message);
}
