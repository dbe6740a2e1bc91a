/*
 * Sends aliPay through WXPlugin with a chosen answer code and checks the callback status and
 * toast. 9000 and 8000 succeed with a toast, 4000 fails with a toast naming the code, and 6001
 * fails with no toast.
 */
package net.dravonor.app.alipay;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;
import com.lorletro.xiaoche.App;
import com.lorletro.xiaoche.MainActivity;

import org.apache.cordova.PluginResult;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own activity.
     */
    private final MainActivity activity = App.start().get();

    private PluginResult.Status pay() throws Exception {
        ShadowToast.reset();
        // Resetting toasts first makes a count of 0 mean this payment showed none; the status
        // ordinal is mapped back to the enum.
        return PluginResult.Status.values()[App.exec(activity, "WXPlugin", "aliPay", "[\"order\"]").next().getStatus()];
    }

    @After
    public void unpaid() {
        // A test that sets no answer gets 6001.
        PayTask.setAnswer("6001");
    }

    @Test
    public void unpaidEndsInErrorWithoutToast() throws Exception {
        assertEquals(PluginResult.Status.ERROR, pay());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void paidEndsInSuccess() throws Exception {
        PayTask.setAnswer("9000");
        assertEquals(PluginResult.Status.OK, pay());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void processingEndsInSuccess() throws Exception {
        PayTask.setAnswer("8000");
        assertEquals(PluginResult.Status.OK, pay());
        assertEquals("订单处理中，请稍后刷新查看结果！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureEndsInErrorWithToast() throws Exception {
        PayTask.setAnswer("4000");
        assertEquals(PluginResult.Status.ERROR, pay());
        assertEquals("支付失败：4000", ShadowToast.getTextOfLatestToast());
    }
}
