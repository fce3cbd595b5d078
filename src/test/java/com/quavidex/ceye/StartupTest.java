/*
 * Robolectric tests of what happens as the app starts, on the splash and agreement screens, and on
 * the terms page. Application start-up trims old videos and readies its services. The splash
 * screen waits and then opens the agreement screen or the main screen. Agreeing stores a flag,
 * asks for permissions and opens the main screen. The terms page loads its URL after a timer and
 * sends its home button through the web history first. The default MMKV instance carries the
 * agreement flag from one step to the next inside a test, so steps that read it must run in the
 * written order.
 */
package com.quavidex.ceye;

import static com.quavidex.ceye.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.media.MediaFileLoader;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.ceye.common.activity.MainActivity;
import com.quavidex.ceye.common.activity.PermissionActivity;
import com.quavidex.ceye.common.activity.PrivacyAgreementActivity;
import com.quavidex.ceye.common.activity.SplashActivity;
import com.quavidex.ceye.databinding.ActivityPermissionBinding;
import com.quavidex.ceye.databinding.ActivitySplashBinding;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Issue 10: start-up, splash, agreement and the terms / privacy page. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * One MiB is 1,048,576 bytes, so the helpers can take sizes in MiB.
     */
    private static final long MIB = 1024 * 1024;

    /**
     * The tests call onCreate and trimMediaCache directly on the application Robolectric already
     * created.
     */
    private final CEyeApplication app = (CEyeApplication) RuntimeEnvironment.getApplication();

    /**
     * The terms-page test replaces the computation scheduler, and resetting after every test keeps
     * that swap from reaching later tests.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** Sparse videos in Movies, the first the oldest. */
    private File[] videos(int count, long mib) throws Exception {
        // The app-specific Movies folder, which the trimming tests expect start-up to scan.
        File movies = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = new File(movies, "video" + i + ".mp4");
            try (RandomAccessFile file = new RandomAccessFile(files[i], "rw")) {
                // Setting the length makes a sparse file of the full size without writing data,
                // for example 300 × 1,048,576 = 314,572,800 bytes.
                file.setLength(mib * MIB);
            }
            // Timestamps one minute apart make index 0 the oldest, and trimming works oldest
            // first.
            files[i].setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        return files;
    }

    /**
     * A snapshot of which files still exist, compared with the expected arrays.
     */
    private static boolean[] exist(File[] files) {
        boolean[] exist = new boolean[files.length];
        for (int i = 0; i < files.length; i++) {
            exist[i] = files[i].exists();
        }
        return exist;
    }

    @Test
    public void startUpReadiesServicesAndDeletesOldestVideosUntilUnder1GiB() throws Exception {
        // Five files of 300 MiB make 1500 MiB. Removing the oldest leaves 1200, still over 1024.
        // Removing a second leaves 900, so exactly two go.
        File[] files = videos(5, 300); // 1.5 GiB
        // Clears the log so the OpenCV message checked below comes from this onCreate.
        ShadowLog.clear();
        app.onCreate();
        // The message argument prints the actual array when the check fails.
        assertTrue(Arrays.toString(exist(files)), Arrays.equals(new boolean[] {false, false, true, true, true}, exist(files)));
        assertEquals(3, MediaFileLoader.Holder.INSTANCE.loadVideos().size());
        assertTrue(MediaFileLoader.Holder.INSTANCE.pictures.isEmpty());
        assertTrue(MediaFileLoader.Holder.INSTANCE.selected.isEmpty());
        // This round trip only works if onCreate has initialised MMKV.
        MMKV.defaultMMKV().encode("KEY_AGREE", true);
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_AGREE", false));
        // The update URL is expected to come from the ceye.update.url system property, with a
        // default when the property is unset.
        assertEquals(System.getProperty("ceye.update.url", "http://203.0.113.10/upgrade/"), HttpReqManager.UPDATE_URL);
        // OpenCV loaded and its loader callback told of the success
        assertTrue(ShadowLog.getLogsForTag("dev").stream().anyMatch(l -> l.msg.contains("OpenCV loaded successfully")));
        // Building a Mat succeeds only with the native library loaded.
        assertEquals(1, new org.opencv.core.Mat(1, 1, org.opencv.core.CvType.CV_8U).rows());
    }

    @Test
    public void trimmingStopsAtTwoVideos() throws Exception {
        // Three files of 700 MiB make 2100 MiB. Dropping the oldest leaves 1400, still over the
        // limit, yet trimming must stop because two videos remain.
        File[] files = videos(3, 700); // 2.1 GiB, still 1.4 GiB with two left
        app.trimMediaCache();
        assertTrue(Arrays.equals(new boolean[] {false, true, true}, exist(files)));
    }

    @Test
    public void splashShowsVersionThenAgreementOrMainAfter2s() {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash text shows the version name.
        assertEquals("1.0.0", ((ActivitySplashBinding) first.get().binding).textSplash.getText().toString());
        // After 1900 ms nothing has started. The next 200 ms crosses the 2000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(first.get()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(PermissionActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        // The splash screen finishes itself once it has navigated.
        assertTrue(first.get().isFinishing());
        first.destroy();

        // With the flag set, the same delay leads to the main screen instead.
        MMKV.defaultMMKV().encode("KEY_AGREE", true);
        ActivityController<SplashActivity> agreed = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), shadowOf(agreed.get()).getNextStartedActivity().getComponent().getClassName());

        // a launcher start that lands on a running task closes the extra splash at once
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> extra = Robolectric.buildActivity(SplashActivity.class, launcher);
        // Set before setup, so the activity's onCreate already sees that it is not the task root.
        shadowOf(extra.get()).setIsTaskRoot(false);
        extra.setup();
        assertTrue(extra.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // No delayed start follows either, so the closed splash never navigates.
        assertNull(shadowOf(extra.get()).getNextStartedActivity());
    }

    @Test
    public void agreementLinksAgreeAndRefuse() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        TextView desc = ((ActivityPermissionBinding) activity.binding).textDesc;
        Spanned text = (Spanned) desc.getText();
        int orange = ContextCompat.getColor(activity, R.color.orange);
        // Pairs of link text and the page title each link should pass on.
        String[][] links = {{activity.getString(R.string.link_user_agreement), activity.getString(R.string.user_policy)},
                {activity.getString(R.string.link_privacy_policy), activity.getString(R.string.app_policy)}};
        for (String[] link : links) {
            // The span must cover exactly the link text, found by its first index in the
            // description.
            int start = text.toString().indexOf(link[0]);
            ClickableSpan[] spans = text.getSpans(start, start + link[0].length(), ClickableSpan.class);
            ForegroundColorSpan[] colours = text.getSpans(start, start + link[0].length(), ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals(start, text.getSpanStart(spans[0]));
            assertEquals(start + link[0].length(), text.getSpanEnd(spans[0]));
            assertEquals(orange, colours[0].getForegroundColor());
            spans[0].onClick(desc);
            // Read from the application's record of started activities.
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(PrivacyAgreementActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(link[1], page.getStringExtra("title"));
        }

        // Agreeing stores the flag and then asks for permissions.
        activity.findViewById(R.id.text_agree).performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_AGREE", false));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.ACCESS_FINE_LOCATION"));
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.CAMERA"));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The zero-filled results array reports every permission as PERMISSION_GRANTED, which is
        // 0.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Lets the main looper run anything the result handler posted before the next start is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        MMKV.defaultMMKV().encode("KEY_AGREE", false);
        // Clears earlier starts so the refusal check below sees only its own.
        shadowOf(app).clearNextStartedActivities();
        PermissionActivity refused = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        refused.findViewById(R.id.text_refuse).performClick();
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertNull(shadowOf(refused).getLastRequestedPermission());
        // A default of true means a false result proves the flag is stored as false, not missing.
        assertFalse(MMKV.defaultMMKV().decodeBool("KEY_AGREE", true));
    }

    /**
     * Depth-first search of the view tree for a TextView with exactly this text. It finds the
     * title without knowing its view id.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void termsPageLoadsAfter500msAndHomeGoesBackThroughHistory() {
        String url = app.getString(R.string.privacy_service);
        Intent intent = new Intent(app, PrivacyAgreementActivity.class).putExtra("title", "User agreement").putExtra("url", url);
        TestScheduler clock = new TestScheduler(); // the app's 500 ms timer, on a clock the test moves
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<PrivacyAgreementActivity> controller = Robolectric.buildActivity(PrivacyAgreementActivity.class, intent).setup();
        PrivacyAgreementActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        // Runs the client callbacks of a finished page load.
        web.performSuccessfulPageLoadClientCallbacks();
        assertTrue(shows(activity.getWindow().getDecorView(), "User agreement"));
        // The loading dialog is up before the timer fires.
        assertTrue(activity.loadingDialog.getDialog().isShowing());
        // At 499 ms the timer has not fired, so no URL has loaded yet.
        clock.advanceTimeBy(499, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(web.getLastLoadedUrl());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        // The last millisecond fires the timer. Its work reaches the main looper asynchronously,
        // so the looper runs in real time for up to one second.
        runUntil(1000, () -> web.getLastLoadedUrl() != null);
        assertEquals(url, web.getLastLoadedUrl());
        // Accepts a dismissed dialog or one already cleared.
        runUntil(1000, () -> activity.loadingDialog.getDialog() == null || !activity.loadingDialog.getDialog().isShowing());

        web.pushEntryToHistory(url);
        // Two history entries let the page go back once.
        web.pushEntryToHistory("data:text/html,second");
        View home = activity.getTitleBar().getLeftText();
        // With history behind it, home goes back one page and does not finish.
        home.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Once no earlier page is left, home closes the activity.
        home.performClick();
        assertTrue(activity.isFinishing());
        // Takes the activity through its teardown so nothing carries over to later tests.
        controller.pause().stop().destroy();
    }
}
