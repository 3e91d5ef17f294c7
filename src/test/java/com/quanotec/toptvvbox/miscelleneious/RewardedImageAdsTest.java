package com.quanotec.toptvvbox.miscelleneious;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardedImageAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eligibleOnceInEveryRateEventsWhileAdsAreOn() {
        AppConst.SBP_ADD_STATUS = "1";
        AppConst.SBP_ADD_VIEWABLE_RATE = 2;
        RewardedImageAds ads = RewardedImageAds.getInstance();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            seen.append(ads.isEligible(app) ? 'Y' : '-');
        }
        assertEquals("--Y--Y", seen.toString());

        AppConst.SBP_ADD_STATUS = "0";
        SharepreferenceDBHandler.setEventAdsView(5, app);
        assertEquals(false, ads.isEligible(app));
        assertEquals(5, SharepreferenceDBHandler.getEventAdsView(app));
    }
}
