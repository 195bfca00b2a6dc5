package com.fenvovel.ui.citizen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvovel.tnui.core.UiEnvironment;
import com.fenvovel.tnui.core.android.AndroidBaseActivity;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.widget.android.WidgetFactory;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result banner shows the image of its address and tells its show action once it is there. */
@RunWith(RobolectricTestRunner.class)
public class CitizenUrlImageTest {

    @Test
    public void bannerLoadsItsAddressAndDropsTheImageOfAnAddressThatFails() {
        AndroidBaseActivity activity = Robolectric.buildActivity(AndroidBaseActivity.class).setup().get();
        UiEnvironment.init(activity, new WidgetFactory(), new AndroidDisplayContext(), null);
        final int[] shown = new int[1];
        CitizenUrlImage banner = new CitizenUrlImage(10002, null);
        banner.setSynchronous(true);
        banner.setOnShowAction(new ImageLoadCallback() {
            @Override
            public void onImageReady() {
                shown[0]++;
            }
        });

        String address = new File("src/main/assets/i18n/generic/common/text_style_default.png").toURI().toString();
        banner.setText(address);
        assertNotNull(banner.getImage());
        assertEquals(1, shown[0]);

        banner.setText(new File("no_such_banner.png").toURI().toString());
        assertNull(banner.getImage());
        assertEquals(1, shown[0]);
    }
}
