package com.fenvovel.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.fenvovel.app.ContactEntry;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.DatabaseManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.adjuggler.home.HomeAddressTest;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An address shared from the main menu is sent to the contact picked on its contact page. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest implements ShareIds {

    @Test
    public void anAddressIsSentToTheContactPickedOnTheContactPage() throws Exception {
        ActionController menu = (ActionController) HomeAddressTest.openAddressMenu();
        Address address = new Address();
        PostalAddress postal = new PostalAddress();
        postal.setCity("Springfield");
        address.setPostal(postal);
        Navigator.getInstance().openShare(menu, address);
        RunningApp.run(500);

        RunningApp.runUntil(ShareScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ShareScreen);
        assertEquals(13002, ScreenBase.getCurrent().getModel().getCurrentState());
        assertEquals("[]", RunningApp.errors().toString());

        HomeAddressTest.command(1014001);
        Activity activity = (Activity) DatabaseManager.getInstance().getContext();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        RunningApp.run(1000);

        RunningApp.runUntil(ShareScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ShareScreen);
        ContactEntry ada = (ContactEntry) ScreenBase.getCurrent().getModel().getVector(recipientsKey).elementAt(0);
        // the device's contacts (Device.boot): Ada Lovelace's phone
        assertEquals("Ada Lovelace 5550100", ada.name + " " + ada.phoneNumber);

        // Ada's row checked and a note typed, as the contact page and the send page hand them on
        ScreenBase.getCurrent().getModel().getVector(selectedAddressesKey).addElement(ada.phoneNumber);
        ScreenBase.getCurrent().getModel().put(messageKey, "Meet here");
        HomeAddressTest.command(1014003);
        HomeAddressTest.command(1014004);
        RunningApp.run(1000);
        assertEquals("Address sent.", ScreenBase.getCurrent().getModel().getString(messageId32));
    }
}
