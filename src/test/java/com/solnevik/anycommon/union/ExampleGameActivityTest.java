/*
 * Starts the example game on a fresh YSDKApi device with no apps installed and checks that the
 * sign-in chooser lists only the QQ option.
 */
package com.solnevik.anycommon.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Starts the example game on a device without WeChat: it offers QQ sign-in alone. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameActivityTest {
    @Test
    public void startsAndOffersQqSignIn() {
        // Sends log output, including Answers' lines, to the console.
        ShadowLog.stream = System.out;
        // YSDKApi keeps accounts and the listener in static fields, so state from earlier tests is
        // cleared first.
        YSDKApi.reset();
        // setup runs create, start and resume, so the chooser from onCreate's login is already
        // showing.
        Robolectric.buildActivity(ExampleGameActivity.class).setup();

        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        CharSequence[] items = shadowOf(chooser).getItems();
        System.out.println("Login chooser shows: " + Arrays.toString(items));
        assertEquals(Arrays.asList("QQ登录"), Arrays.asList(items));
    }
}
