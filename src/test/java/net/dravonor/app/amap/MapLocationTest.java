/*
 * Checks getLoc end to end: WXPlugin starts MapLocation, fixes fed to the GPS provider come back
 * as onlocation scripts, and MapLocation keeps the last and previous fix. Each test grants
 * location permissions. Tests that need fixes also bind the SDK's service; without it the page
 * gets onlocationerror. feed and await poll the page until a new script appears.
 */
package net.dravonor.app.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.APSService;
import com.lorletro.xiaoche.App;
import com.lorletro.xiaoche.MainActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the served AMap SDK with its service bound in-process and fixes fed to the GPS provider. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {
    private final MainActivity activity = App.start().get();
    private final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

    @After
    public void stop() {
        // Stopping and then reading the last fix, which clears it, leaves no state for the next
        // test.
        MapLocation.stopLocation();
        MapLocation.getLastLoc();
    }

    private Application grant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
    }

    private void bindService() {
        Application app = grant();
        Intent intent = new Intent(app, APSService.class);
        APSService service = Robolectric.buildService(APSService.class, intent).create().get();
        // Registering the service's binder makes the SDK's bindService reach it in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class), service.onBind(intent));
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Feeds a GPS fix (the SDK takes one with satellites and altitude as real) and awaits the page. */
    private String feed(double lat, double lng) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setAltitude(4);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        // The page before the fix is kept so await can tell a new script from the old one.
        String before = App.page(activity);
        shadowOf(manager).simulateLocation(fix);
        return await("javascript:onlocation(", before);
    }

    /** Gives the SDK's threads time until the page gets a new script that starts with prefix. */
    private String await(String prefix, String before) throws Exception {
        // Runs up to 30 rounds of 200 ms real sleep plus 300 ms of looper time. The loop ends
        // early once the page differs from before and starts with prefix; otherwise the last page
        // is returned anyway.
        for (int i = 0; i < 30 && (App.page(activity).equals(before) || !App.page(activity).startsWith(prefix)); i++) {
            App.idle(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        return App.page(activity);
    }

    @Test
    public void onceSendsTheFixToThePageAndStops() throws Exception {
        bindService();
        App.exec(activity, "WXPlugin", "getLoc", "[0]");
        App.idle(3);
        String page = feed(31.2304, 121.4737);
        // The fed 121.4737 and 31.2304 arrive as lng 121.478 and lat 31.228, so the check matches
        // the SDK's shifted coordinates, not the fed ones.
        assertTrue(page, page.startsWith("javascript:onlocation({\"locationType\":1,\"lng\":121.478"));
        assertTrue(page, page.contains("\"lat\":31.228"));
        // Mode 0 stops after one fix and keeps no previous fix.
        assertFalse(MapLocation.isPositioning());
        assertEquals(1, MapLocation.getLastLoc().get("locationType"));
        assertNull(MapLocation.getPreviousLoc());
    }

    @Test
    public void errorReachesThePage() throws Exception {
        grant();
        App.exec(activity, "WXPlugin", "getLoc", "[0]");
        String page = await("javascript:onlocationerror(", "");
        // With no service bound, the page gets onlocationerror with 13 and a quoted message.
        assertTrue(page, page.startsWith("javascript:onlocationerror(13, \""));
    }

    @Test
    public void quotesInAPlaceNameStayInTheirField() throws Exception {
        Map<String, Object> loc = new HashMap<>();
        loc.put("locationType", 5);
        loc.put("lat", 31.2);
        loc.put("lng", 121.4);
        loc.put("accuracy", 30f);
        loc.put("time", 1L);
        loc.put("address", "上海市 \"外滩\" 1\\2号");
        new JSLocationResult().onlocation(loc);
        String page = App.page(activity);
        // The script is onlocation( plus the JSON plus );, so the two trailing characters are cut
        // before parsing.
        JSONObject sent = new JSONObject(page.substring("javascript:onlocation(".length(), page.length() - 2));
        assertEquals("上海市 \"外滩\" 1\\2号", sent.getString("address"));
        // A missing city is sent as the text null.
        assertEquals("null", sent.getString("city"));
    }

    @Test
    public void historyKeepsTheFixesUntilStopped() throws Exception {
        bindService();
        App.exec(activity, "WXPlugin", "getLoc", "[1000]");
        App.idle(3);
        feed(31.2304, 121.4737);
        feed(39.9042, 116.4074);
        assertTrue(MapLocation.isPositioning());
        // With interval 1000 locating goes on, and the first fix becomes the previous one when the
        // second arrives.
        assertTrue((double) MapLocation.getPreviousLoc().get("lat") < 32);
        assertTrue((double) MapLocation.getLastLoc().get("lat") > 39);
        // Reading the last fix returns it once; the next read gives null.
        assertNull(MapLocation.getLastLoc());
        // -1 stops the positioning that 1000 started.
        App.exec(activity, "WXPlugin", "getLoc", "[-1]");
        assertFalse(MapLocation.isPositioning());
    }
}
