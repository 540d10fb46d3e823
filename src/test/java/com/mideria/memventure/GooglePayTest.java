/*
 * Buys products through GooglePay on a set-up FanActivity, answers the store's buy screen by hand,
 * and checks the onPayResult lines that IAPWrapper logs: code 0 with the sku on success, 1 with a
 * message on failure. What was bought stays owned within one test, so a second setUp() sees it,
 * which the restore and leftover tests rely on.
 */
package com.mideria.memventure;

import static com.mideria.memventure.Game.answerBuyScreen;
import static com.mideria.memventure.Game.idle;
import static com.mideria.memventure.Game.info;
import static com.mideria.memventure.Game.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.cocos2dx.plugin.GooglePay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    /**
     * Each result line starts with this, then the code, a space and the message.
     */
    private static final String PAY = "onPayResult org.cocos2dx.plugin.GooglePay ";

    private final ActivityController<FanActivity> controller = Robolectric.buildActivity(FanActivity.class).setup();
    private final FanActivity activity = controller.get();

    /**
     * Makes a fresh plugin, configures it and runs its queued billing setup, so calling it again
     * after a purchase sets up over what is already owned.
     */
    private GooglePay setUp() {
        GooglePay pay = new GooglePay(activity);
        pay.configDeveloperInfo(info("appid", "public-key"));
        idle();
        return pay;
    }

    /**
     * One full purchase: request it, run the queued work that opens the buy screen, then answer
     * that screen with resultCode.
     */
    private void buy(GooglePay pay, String sku, int resultCode) {
        pay.payForProduct(info("productcode", sku));
        idle();
        answerBuyScreen(activity, resultCode);
    }

    @Test
    public void boughtConsumableIsConsumedAndPaid() {
        buy(setUp(), "mv.finder.tool.x10", Activity.RESULT_OK);
        assertEquals(List.of(PAY + "0 mv.finder.tool.x10"), log("IAPWrapper"));
        setUp();
        // The second setUp adds no line: the consumable was already consumed when it was paid, so
        // nothing owned is left to report.
        assertEquals(List.of(PAY + "0 mv.finder.tool.x10"), log("IAPWrapper"));
    }

    @Test
    public void canceledPurchaseFails() {
        buy(setUp(), "mv.finder.tool.x25", Activity.RESULT_CANCELED);
        // A canceled buy screen fails with code 1 and the helper result's text as the message.
        assertEquals(List.of(PAY + "1 IabResult: Purchase of mv.finder.tool.x25 not paid. (response 1)"), log("IAPWrapper"));
    }

    @Test
    public void unlockIsRestoredAtTheNextSetUp() {
        buy(setUp(), "mv.fullgame.unlock", Activity.RESULT_OK);
        GooglePay pay = setUp();
        pay.payForProduct(info("productcode", "mv.fullgame.unlock"));
        idle();
        // The owned unlock is paid without opening a buy screen, so no activity was started for
        // result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of(PAY + "0 mv.fullgame.unlock", PAY + "0 mv.fullgame.unlock"), log("IAPWrapper"));
    }

    @Test
    public void leftoverConsumableIsConsumedAtSetUp() {
        setUp();
        // Buys x70 through the plugin's helper directly with a listener that does nothing, so the
        // item is owned but neither consumed nor reported.
        GooglePay.mAdapter.mHelper.launchPurchaseFlow(activity, "mv.finder.tool.x70", 99, (result, purchase) -> { }, "");
        answerBuyScreen(activity, Activity.RESULT_OK);
        setUp();
        // The next setUp finds the leftover, consumes it and reports it with code 0.
        assertEquals(List.of(PAY + "0 mv.finder.tool.x70"), log("IAPWrapper"));
    }

    @Test
    public void payIsRefusedBeforeSetUpAndWithoutProductCode() {
        // A plugin that was never configured refuses at once with the message "error:".
        new GooglePay(activity).payForProduct(info("productcode", "mv.finder.tool.x10"));
        GooglePay pay = setUp();
        pay.payForProduct(info("sku", "mv.finder.tool.x10"));
        pay.payForProduct(new Hashtable<String, String>());
        idle();
        // The wrong key and the empty map each fail with code 1 and a message of their own, in
        // that order.
        assertEquals(List.of(PAY + "1 error:", PAY + "1 没正确传递参数，需要productcode字段", PAY + "1 没传递参数,需要productcode字段"),
                log("IAPWrapper"));
    }

    @Test
    public void destroyReleasesTheHelper() {
        GooglePay pay = setUp();
        // Destroying the activity clears the helper, so a later payment fails just like one before
        // setup.
        controller.pause().stop().destroy();
        assertNull(pay.mHelper);
        pay.payForProduct(info("productcode", "mv.finder.tool.x10"));
        idle();
        assertEquals(List.of(PAY + "1 error:"), log("IAPWrapper"));
    }
}
