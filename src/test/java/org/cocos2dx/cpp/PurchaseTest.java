/*
 * Drives in-app purchases under Robolectric: each test launches AppActivity, buys through
 * CustomIapHelper, and reads the outcome from log lines under AppActivity.TAG that start with
 * purchaseItemComplete. A failed purchase logs result=1 data=0 and a paid one logs result=0 with
 * the sku as data. GoogleBillingUtil.getInstance().acceptNextPurchase() is called before each
 * purchase meant to be paid. The billing object is a shared singleton, and this class clears only
 * the log before each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    private void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Idles the main looper first so callbacks posted by a purchase have logged before the lines
     * are read.
     */
    private List<String> results() {
        ShadowLooper.idleMainLooper();
        return ShadowLog.getLogsForTag(AppActivity.TAG).stream().map(l -> l.msg)
                .filter(m -> m.startsWith("purchaseItemComplete")).collect(Collectors.toList());
    }

    @Test
    public void appStartsWithBilling() {
        start();
        assertNotNull(AppActivity._activity);
        // The activity's in-app sku list must hold the sku CustomIapHelper uses.
        assertTrue(Arrays.asList(AppActivity.getInAppSKUS()).contains(CustomIapHelper.sku));
        assertNotNull(CustomIapHelper.googleBillingUtil);
    }

    @Test
    public void buyItemFailsUnpaidAndSucceedsWhenPaid() {
        start();
        CustomIapHelper.buyItem("coins_100");
        assertEquals(Arrays.asList("purchaseItemComplete result=1 data=0"), results());

        ShadowLog.clear();
        GoogleBillingUtil.getInstance().acceptNextPurchase();
        CustomIapHelper.buyItem("coins_500");
        assertEquals(Arrays.asList("purchaseItemComplete result=0 data=coins_500"), results());
        assertTrue(CustomIapHelper.tipstr.startsWith("GPA."));
    }

    @Test
    public void buySubsFailsUnpaidAndSucceedsWhenPaid() {
        start();
        CustomIapHelper.buySubs("remove_ads");
        assertEquals(Arrays.asList("purchaseItemComplete result=1 data=0"), results());

        ShadowLog.clear();
        GoogleBillingUtil.getInstance().acceptNextPurchase();
        CustomIapHelper.buySubs("remove_ads");
        assertEquals(Arrays.asList("purchaseItemComplete result=0 data=remove_ads"), results());
    }

    @Test
    public void unknownSkuFailsEvenWhenPaid() {
        start();
        GoogleBillingUtil.getInstance().acceptNextPurchase();
        // An unknown sku and an empty subscription sku both fail even though paid, and the two
        // failures appear in call order.
        CustomIapHelper.buyItem("no_such_sku");
        GoogleBillingUtil.getInstance().acceptNextPurchase();
        CustomIapHelper.buySubs("");
        assertEquals(Arrays.asList("purchaseItemComplete result=1 data=0", "purchaseItemComplete result=1 data=0"), results());
    }

    @Test
    public void unconsumedPurchasesAreConsumedAtSetup() {
        GoogleBillingUtil billing = GoogleBillingUtil.getInstance();
        // Registered before start, so the activity's setup finds two unconsumed purchases and
        // consumes them.
        billing.addUnconsumed(new GooglePurchase("coins_100", "GPA.1", "t1", GooglePurchase.PURCHASED));
        billing.addUnconsumed(new GooglePurchase("coins_500", "GPA.2", "t2", GooglePurchase.PURCHASED));
        CustomIapHelper.googleBillingUtil = null; // as at the first start of the process
        start();
        // This log line reports the number of unconsumed products, here 2.
        assertTrue(ShadowLog.getLogsForTag(AppActivity.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("未消耗的产品数量：2")));
        assertTrue(ShadowLog.getLogsForTag(AppActivity.TAG).stream().noneMatch(l -> l.msg.startsWith("onConsumeFail")));
        // consumed ones are gone, so a second consume of the same token fails
        ShadowLog.clear();
        // Checked without idling the looper, so the failure must be logged during the call itself.
        billing.consumeAsync("t1");
        assertTrue(ShadowLog.getLogsForTag(AppActivity.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("onConsumeFail purchaseToken: t1")));
    }

    @Test
    public void invokeGameReachesTheGame() {
        start();
        // invokeGame answers MetaPlatform and logs a purchaseItemComplete line with its two
        // arguments as result and data: (2, "a") gives result=2 data=a.
        assertEquals("MetaPlatform", CustomIapHelper.invokeGame(2, "a"));
        assertEquals("MetaPlatform", MetaPlatform.invokeGame(1, "b"));
        assertEquals(Arrays.asList("purchaseItemComplete result=2 data=a", "purchaseItemComplete result=1 data=b"), results());
        assertEquals("MetaPlatform", MetaPlatform.invokePlat(AppActivity._activity, "x"));
    }
}
