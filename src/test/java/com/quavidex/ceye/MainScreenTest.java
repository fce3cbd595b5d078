package com.quavidex.ceye;

import static com.quavidex.ceye.TestSupport.run;
import static com.quavidex.ceye.TestSupport.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.ceye.common.activity.AboutUsActivity;
import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.common.activity.MainActivity;
import com.quavidex.ceye.common.activity.MenuActivity;
import com.quavidex.ceye.common.activity.PrivacyAgreementActivity;
import com.quavidex.ceye.common.activity.ReplaceDeviceActivity;
import com.quavidex.ceye.common.bean.CommonEvent;
import com.quavidex.ceye.common.dialog.DeviceConnectDialog;
import com.quavidex.ceye.common.dialog.NewVersionFragment;
import com.quavidex.ceye.databinding.ActivityAboutUsBinding;
import com.quavidex.ceye.databinding.ActivityMainBinding;
import com.quavidex.ceye.databinding.ActivityMenuBinding;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: main screen, menu, replace device, about and updates (update server: MockWebServer on loopback). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * %s is the project name. The relative file resolves against the update URL to
     * /upgrade/files/update.apk, the path the dispatcher serves.
     */
    private static final String LIST = "{\"updates\":[{\"project\":\"%s\",\"versionName\":\"1.0.1\",\"file\":\"files/update.apk\"}]}";
    /**
     * The bytes only have to come back unchanged in the downloaded file.
     */
    private static final byte[] APK = "update package".getBytes();
    private static MockWebServer server;
    /** The update list answer; null gives HTTP 500. */
    private static volatile String list;
    /** While set, the update list is answered only once the test counts it down. */
    private static volatile CountDownLatch hold;
    /** The next update file request is answered 404. */
    private static volatile boolean apkMissing;
    private static String property;

    private final CEyeApplication app = (CEyeApplication) RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The file request is answered before the hold check, so downloads never wait on
                // the latch.
                if (request.getPath().equals("/upgrade/files/update.apk")) {
                    if (apkMissing) {
                        // The flag is cleared so only the next file request gets 404.
                        apkMissing = false;
                        return new MockResponse().setResponseCode(404);
                    }
                    return new MockResponse().setBody(new okio.Buffer().write(APK));
                }
                if (hold != null) {
                    // This runs on the server's thread. Blocking here delays only the list answer
                    // until the test counts the latch down.
                    hold.await();
                }
                // Only the list path with a list set gets 200; everything else gets 500.
                if (request.getPath().equals("/upgrade/") && list != null) {
                    return new MockResponse().setBody(list);
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        // Loopback only; port 0 takes any free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The old value is kept so stopServer can restore it or clear the property.
        property = System.getProperty("ceye.update.url");
        System.setProperty("ceye.update.url", server.url("/upgrade/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (property == null) {
            System.clearProperty("ceye.update.url");
        } else {
            System.setProperty("ceye.update.url", property);
        }
        server.shutdown();
    }

    @Before
    public void fresh() throws Exception {
        // each test is a new process: its singletons start empty, with this test's folders, and the
        // manifest's process-lifecycle provider runs (Robolectric installs no manifest providers)
        java.lang.reflect.Field instance = HttpReqManager.class.getDeclaredField("mIntance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        TestSupport.startProcessLifecycle();
        // Shared state is reset: no camera, list null (the list answers 500 unless a test sets it)
        // and no hold.
        APCameraManager.getInstance().camera = null;
        list = null;
        hold = null;
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            // Each started screen is taken down in start order.
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the process lifecycle's delayed pause and stop
    }

    private <T extends Activity> T start(Class<T> type) {
        // setup runs the screen through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String nextClass(Activity activity) {
        // This needs an explicit intent; an implicit one has no component and throws
        // NullPointerException here.
        return next(activity).getComponent().getClassName();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Returns null when no fragment of that type is attached.
        return null;
    }

    /** Answers the app's last permission request as the system does after the user grants it. */
    private void grantRequested(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every permission
        // reads as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int resId(ImageView view) {
        // Returns 0 if the drawable was not created from a resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void back(Activity activity) {
        // The key goes straight to onKeyDown rather than through dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Confirms the new-version dialog and returns the installer intent once the file is fetched. */
    private Intent confirmUpdate(FragmentActivity activity) throws Exception {
        NewVersionFragment dialog = fragment(activity, NewVersionFragment.class);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        // The download runs on OkHttp's thread, so this polls for up to 5 s for the installer
        // start.
        runUntil(5000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = next(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.quavidex.ceye.fileprovider", install.getData().getAuthority());
        // The file is found by the URI's last segment, which is update.apk.
        File apk = new File(activity.getExternalCacheDir(), install.getData().getLastPathSegment());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        return install;
    }

    @Test
    public void mainDeviceButtonConnectDialogSettingsAndBack() {
        // Stored device 4 must give names[4] and the connect_tooth animation in the dialog.
        MMKV.defaultMMKV().encode("KEY_SELECT_DEVICE:", 4);
        MainActivity main = start(MainActivity.class);
        ActivityMainBinding binding = (ActivityMainBinding) main.binding;
        assertEquals(View.VISIBLE, binding.layoutBottom.getVisibility());
        assertEquals(View.GONE, binding.layoutTabs.getVisibility());
        assertFalse(APCameraManager.getInstance().initialized);

        binding.layoutMenu.performClick();
        // The location permission is asked first, and the camera manager stays uninitialized until
        // it is granted.
        assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(APCameraManager.getInstance().initialized);
        grantRequested(main);
        assertTrue(APCameraManager.getInstance().initialized);
        DeviceConnectDialog dialog = fragment(main, DeviceConnectDialog.class);
        TextView message = dialog.requireView().findViewById(R.id.text_message);
        assertEquals(main.getResources().getStringArray(R.array.connect_device_names)[4], message.getText().toString());
        ImageView animation = dialog.requireView().findViewById(R.id.image_device);
        assertEquals(R.drawable.connect_tooth, resId(animation));
        assertTrue(((AnimationDrawable) animation.getDrawable()).isRunning());
        dialog.requireView().findViewById(R.id.text_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next(main).getAction());
        // Idling lets the dialog's dismissal run after the Wi-Fi button.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment(main, DeviceConnectDialog.class));

        binding.titleBar.titleBar.getLeftText().performClick();
        assertEquals(MenuActivity.class.getName(), nextClass(main));

        back(main);
        // The first back only shows the exit toast; a second one within the window finishes the
        // screen.
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWindowIs2s() {
        MainActivity main = start(MainActivity.class);
        back(main);
        // 2100 ms is past the 2 s window, so this back starts a new window and shows a second
        // toast. The next back, 1500 ms later, finishes the screen.
        run(2100); // the app reads the real clock
        back(main);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        run(1500);
        back(main);
        assertTrue(main.isFinishing());
        // The controller is removed so close does not tear it down twice. Destroying must drop
        // main from the camera manager's listeners.
        started.remove(0).pause().stop().destroy();
        assertFalse(APCameraManager.getInstance().listeners.contains(main));
    }

    @Test
    public void menuVersionDeviceIconRowsAndShare() throws Exception {
        MMKV.defaultMMKV().encode("KEY_SELECT_DEVICE:", 1);
        MenuActivity menu = start(MenuActivity.class);
        ActivityMenuBinding binding = (ActivityMenuBinding) menu.binding;
        // The installed version is 1.0.0, below the 1.0.1 that the update list offers.
        assertEquals("1.0.0", binding.textVersion.getText().toString());
        assertEquals(View.GONE, binding.imageBadge.getVisibility());
        assertEquals(R.drawable.device_drive, resId(binding.imageDevice));
        // The icon follows the event's index 5 without reopening the screen.
        EventBus.getDefault().post(new CommonEvent("EVENT_DEVICE_SELECT", 5));
        assertEquals(R.drawable.device_blackhead, resId(binding.imageDevice));

        // rows and opens are parallel arrays: row i must open opens[i].
        View[] rows = {binding.layoutReplace, binding.layoutGallery, binding.layoutAboutUs, binding.layoutPrivacy};
        Class<?>[] opens = {ReplaceDeviceActivity.class, GalleryAlbumActivity.class, AboutUsActivity.class, PrivacyAgreementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(opens[i].getName(), nextClass(menu));
        }

        binding.layoutShare.performClick();
        Intent chooser = next(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quavidex.ceye.fileprovider", uri.getAuthority());
        // Only the decoded size is compared with the asset, not the bytes.
        Bitmap asset = BitmapFactory.decodeStream(menu.getAssets().open("C eye.png"));
        byte[] file = Files.readAllBytes(new File(menu.getExternalCacheDir(), uri.getLastPathSegment()).toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(asset.getWidth(), shared.getWidth());
        assertEquals(asset.getHeight(), shared.getHeight());
    }

    private static View page(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Returns null when no child page shows that name.
            if (name.equals(((TextView) page.findViewById(R.id.textName)).getText().toString())) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void replaceDevicePagesSelectionAndEvent() throws Exception {
        MMKV.defaultMMKV().encode("KEY_SELECT_DEVICE:", 2);
        MenuActivity menu = start(MenuActivity.class);
        ReplaceDeviceActivity replace = start(ReplaceDeviceActivity.class);
        ViewPager pager = replace.findViewById(R.id.view_pager);
        // Six devices, one page each.
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View page = page(pager, replace.deviceList.get(i).getDeviceName());
            assertEquals(replace.deviceList.get(i).getModel(), ((TextView) page.findViewById(R.id.textModel)).getText().toString());
            // Only device 2, the stored one, shows the selected background.
            assertEquals(i == 2 ? replace.deviceList.get(i).getSelectBg() : replace.deviceList.get(i).getUnselectBg(),
                    resId(page.findViewById(R.id.imageDevice)));
        }
        java.lang.reflect.Field current = com.zhpan.indicator.base.BaseIndicatorView.class.getDeclaredField("currentPosition");
        current.setAccessible(true);
        // false means no smooth scroll, so the indicator position updates at once.
        pager.setCurrentItem(3, false);
        assertEquals(3, current.getInt(replace.findViewById(R.id.indicator)));

        // One click must update the stored choice, the page's image, the menu icon and the connect
        // dialog's name.
        page(pager, replace.deviceList.get(3).getDeviceName()).findViewById(R.id.linearName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, MMKV.defaultMMKV().decodeInt("KEY_SELECT_DEVICE:", 0));
        View selected = page(pager, replace.deviceList.get(3).getDeviceName());
        assertEquals(replace.deviceList.get(3).getSelectBg(), resId(selected.findViewById(R.id.imageDevice)));
        assertEquals(R.drawable.device_beauty, resId(((ActivityMenuBinding) menu.binding).imageDevice));
        DeviceConnectDialog dialog = fragment(replace, DeviceConnectDialog.class);
        assertEquals(replace.getResources().getStringArray(R.array.connect_device_names)[3],
                ((TextView) dialog.requireView().findViewById(R.id.text_message)).getText().toString());
    }

    @Test
    public void aboutVersionUpdateMarkerStatementsAndInstall() throws Exception {
        list = String.format(LIST, "C eye");
        // The list answer is held until the screen is idle.
        hold = new CountDownLatch(1);
        AboutUsActivity about = start(AboutUsActivity.class);
        ActivityAboutUsBinding binding = about.binding;
        assertEquals("1.0.0", binding.aboutVersionName.getText().toString());
        assertEquals(View.GONE, binding.imageNewVersion.getVisibility());
        // the answer comes while the screen is laid out and idle: its views may only be touched on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        // Releases the dispatcher's held list answer.
        hold.countDown();
        // The answer arrives on a background thread, so this polls up to 5 s for the views to
        // update.
        runUntil(5000, () -> binding.updateTag.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, binding.updateHint.getVisibility());
        assertEquals("V1.0.1", binding.newVersionText.getText().toString());

        binding.aboutPrivateStatement.performClick();
        assertEquals(about.getString(R.string.about_privacy_title), next(about).getStringExtra("title"));
        binding.aboutServiceStatement.performClick();
        assertEquals(about.getString(R.string.about_service_title), next(about).getStringExtra("title"));

        binding.aboutVersion.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmUpdate(about);

        // a failed download keeps the file the good one left
        apkMissing = true;
        binding.aboutVersion.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counted before confirming, so the wait below sees this download's request.
        int requests = server.getRequestCount();
        fragment(about, NewVersionFragment.class).requireView().findViewById(R.id.tv_confirm).performClick();
        runUntil(5000, () -> server.getRequestCount() > requests);
        // Time for an installer start that must not come after the 404.
        run(300);
        assertNull(shadowOf(about).peekNextStartedActivity());
        assertArrayEquals(APK, Files.readAllBytes(new File(about.getExternalCacheDir(), "update.apk").toPath()));

        ActivityAboutUsBinding again = start(AboutUsActivity.class).binding;
        // A new About screen shows the offered version and the new-version mark at once.
        assertEquals("V1.0.1", again.aboutVersionName.getText().toString());
        assertEquals(View.VISIBLE, again.imageNewVersion.getVisibility());
    }

    @Test
    public void updateAtMainStartShowsDialogMarksPendingAndInstalls() throws Exception {
        list = String.format(LIST, "C eye");
        int requests = server.getRequestCount();
        MainActivity main = start(MainActivity.class);
        runUntil(5000, () -> fragment(main, NewVersionFragment.class) != null);
        // Exactly one request, the list: nothing is downloaded before the user confirms.
        assertEquals(requests + 1, server.getRequestCount());
        // The entry's file is kept as given, still relative.
        assertEquals("files/update.apk", app.pendingUri);
        assertEquals(View.VISIBLE, ((ActivityMenuBinding) start(MenuActivity.class).binding).imageBadge.getVisibility());
        confirmUpdate(main);
    }

    @Test
    public void updateForAnotherProjectOrFailedRequestShowsNothing() {
        // Two cases: an update for another project, and null, which the server answers with 500.
        for (String answer : new String[] {String.format(LIST, "Other app"), null}) {
            list = answer;
            int requests = server.getRequestCount();
            MainActivity main = start(MainActivity.class);
            runUntil(5000, () -> server.getRequestCount() > requests);
            // Time for a late dialog that must not appear.
            run(300);
            assertNull(fragment(main, NewVersionFragment.class));
            assertNull(app.pendingUri);
            assertNull(HttpReqManager.getInstance().getUpdateBean());
        }
    }
}
