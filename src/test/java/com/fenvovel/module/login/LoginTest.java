package com.fenvovel.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.preference.PreferenceController;
import com.fenvovel.module.upsell.UpsellModule;
import com.fenvovel.mvc.ScreenBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Sign-in from the app's start through LoginController, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void aNewUserSignsInWithTheDevicesNumberAndReachesTheMainMenu() throws Exception {
        RunningApp.start();
        RunningApp.signIn();

        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
        assertTrue(MiscDao.getInstance().getUserData().isLoggedIn());
        assertEquals(Device.sim, MiscDao.getInstance().getUserData().getPtn());
        assertTrue(MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId.startsWith("user-"));
        assertEquals("[]", RunningApp.errors().toString());
    }

    @Test
    public void withoutTheDevicesNumberTheUserRegistersByTypingItAndMeetsTheUpsell() throws Exception {
        openNumberPage();

        send("5550142367");

        // Signed in with the typed number; the account is unpaid, so the upsell opens.
        RunningApp.runUntil(UpsellModule.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof UpsellModule);
        assertEquals("2", MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptnType);
        assertTrue(MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId.startsWith("user-"));
        assertFalse(MiscDao.getInstance().getUserData().isLoggedIn());
        // the sign-in's popup stays under the upsell; closed, so the next test's app doesn't meet it
        ScreenBase.getCurrent().getParent().release();
    }

    @Test
    public void anEmptyNumberIsRefusedWithoutSigningInAndTheUserMayRetry() throws Exception {
        openNumberPage();
        ScreenBase login = ScreenBase.getCurrent();

        send("");

        // The error popup, and no account was asked for.
        assertEquals(-2147483637, login.getModel().getCurrentState());
        // Its OK leads back to the page, for another try.
        Device.tap("OK");
        assertEquals(26010, login.getModel().getCurrentState());

        // The retry, on a paid account (as a test may set it): signed in as with the SIM's number, Settings opens.
        StandInServer.paid = true;
        send("5550142368");
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(MiscDao.getInstance().getUserData().isLoggedIn());
        Device.key("MENU");
        Device.tap("Settings");
        RunningApp.runUntil(PreferenceController.class);
        Device.tap("Account");
        assertNotNull(Device.await("Phone number:"));
    }

    @Test
    public void theWelcomePagesExitAsksToExitAndNoStays() throws Exception {
        RunningApp.start();
        Device.tap("Exit");
        assertNotNull(Device.await("Exit the app?"));
        Device.tap("No");
        assertNull(Device.find("Exit the app?"));
    }

    /** A typed number and its sign-in are kept as such in this process, where the next test's app starts as a new user. */
    @After
    public void forgetTheTypedNumber() {
        MiscDao.getInstance().getUserData().setLoginStatus(0);
        MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptnType = "";
        MiscDao.getInstance().getAccountDao().store();
    }

    /** Starts on a device whose SIM doesn't tell its number and accepts the first page: no number is found. */
    private static void openNumberPage() throws Exception {
        String sim = Device.sim;
        Device.sim = "";
        try {
            RunningApp.start();
        } finally {
            Device.sim = sim;
        }
        RunningApp.accept();
        for (int i = 0; i < 100 && ScreenBase.getCurrent().getModel().getCurrentState() != 26010; i++) {
            RunningApp.run(50);
        }
        assertEquals(26010, ScreenBase.getCurrent().getModel().getCurrentState());
    }

    /** Types the number into the page's field key by key, where it shows whole, and touches its button, as the user does. */
    private static void send(String number) throws Exception {
        Device.tap(Device.find(1000));
        for (char digit : number.toCharArray()) {
            Device.text(String.valueOf(digit));
            RunningApp.run(50);
        }
        TextView box = (TextView) ((ViewGroup) Device.find(1000)).getChildAt(0);
        assertTrue("the number shows whole", box.getWidth() - box.getTotalPaddingLeft() - box.getTotalPaddingRight() >= box.getPaint().measureText(number));
        Device.tap("Continue");
        for (int i = 0; i < 60 && ScreenBase.getCurrent() instanceof LoginController; i++) {
            RunningApp.run(50);
        }
    }
}
