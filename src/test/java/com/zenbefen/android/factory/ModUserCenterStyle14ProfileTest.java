/*
 * Exercises the user centre's profile editor: openProfile starts MainActivity, opens the "Me" tab,
 * logs in as walker from the header and then opens the editor from the header. Each field is
 * changed through its dialog. Invalid input must give the field's toast, and valid input must
 * close the dialog with the success toast. The helpers find, click, dialog, get, logIn and all are
 * statically imported from ModUserCenterStyle14Test. The answer and saved helpers are used in
 * pairs: saved waits for the dialog to close, checks the success toast and then clears the toasts,
 * so the next check sees only new ones.
 */
package com.zenbefen.android.factory;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.zenbefen.android.factory.ModUserCenterStyle14Test.all;
import static com.zenbefen.android.factory.ModUserCenterStyle14Test.click;
import static com.zenbefen.android.factory.ModUserCenterStyle14Test.dialog;
import static com.zenbefen.android.factory.ModUserCenterStyle14Test.find;
import static com.zenbefen.android.factory.ModUserCenterStyle14Test.get;
import static com.zenbefen.android.factory.ModUserCenterStyle14Test.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre's profile editor (ModUserCenterStyle14UpdateInfo), opened from the tab's header
 * as walker, against the API server stand-in: the edits change walker's data there.
 */
public class ModUserCenterStyle14ProfileTest extends AppTestCase {
    /**
     * The controller is kept so that tests can pause and resume MainActivity, which reloads the
     * tab's header after a login or an edit.
     */
    private ActivityController<MainActivity> app;
    private View window;

    @Test
    public void profileEditorSavesEachFieldAndShowsItAfterReopening() {
        ModUserCenterStyle14UpdateInfoActivity page = openProfile();
        // The empty nickname is refused with a toast and nothing is saved, so no saved call
        // follows it.
        answer(page, R.id.update_info_nickname_layout, "");
        assertEquals("当前内容不能为空", ShadowToast.getTextOfLatestToast());
        answer(page, R.id.update_info_nickname_layout, "行者");
        saved();
        page.findViewById(R.id.update_info_sex_layout).performClick();
        click(dialog(), get(R.string.user_female));
        saved();
        page.findViewById(R.id.update_info_birth_layout).performClick();
        // The date dialog's number pickers are, in order, year, month and day.
        List<NumberPicker> wheels = all(dialog()).stream().filter(v -> v instanceof NumberPicker)
                .map(v -> (NumberPicker) v).collect(Collectors.toList());
        // The year wheel counts from 1930, so 60 means 1990. The month and day wheels start at 0,
        // so 4 and 11 show as 5 and 12, which gives "1990-5-12".
        wheels.get(0).setValue(1990 - 1930);
        wheels.get(1).setValue(4);
        wheels.get(2).setValue(11);
        click(dialog(), get(R.string.app_ok));
        saved();
        // "ab" breaks the name rule, while the two-character name after it is accepted.
        answer(page, R.id.update_info_realname_layout, "ab");
        assertEquals(get(R.string.user_name_rule), ShadowToast.getTextOfLatestToast());
        answer(page, R.id.update_info_realname_layout, "张三");
        saved();
        answer(page, R.id.update_info_brift_layout, "");
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        answer(page, R.id.update_info_brift_layout, "Signs every day");
        saved();
        // This 18-character value ending in X gets the user_id_uncorrect toast. The all-digit
        // value after it is saved.
        answer(page, R.id.update_info_identification_layout, "11010119900101123X");
        assertEquals(get(R.string.user_id_uncorrect), ShadowToast.getTextOfLatestToast());
        answer(page, R.id.update_info_identification_layout, "110101199001011234");
        saved();

        page.finish();
        // The editor is closed and the tab resumed, so the header reloads with the new nickname.
        app.pause().resume();
        waitFor(() -> texts(window).contains("行者"));
        window.findViewById(R.id.usercenter14_header_img).performClick();
        List<String> shown = texts(next(app.get(), ModUserCenterStyle14UpdateInfoActivity.class).getWindow().getDecorView());
        // The reopened editor shows the saved values, with the real name masked after its first
        // character and the ID number masked between its first and last digits.
        assertTrue(shown.containsAll(Arrays.asList("行者", "女", "1990-5-12", "张*", "Signs every day", "1****************4")));
    }

    @Test
    public void birthdayPickerOpensOnTheStoredDay() {
        ModUserCenterStyle14UpdateInfoActivity page = openProfile();
        page.findViewById(R.id.update_info_birth_layout).performClick();
        wheels().get(0).setValue(1990 - 1930);
        wheels().get(1).setValue(4);
        wheels().get(2).setValue(11);
        click(dialog(), get(R.string.app_ok));
        saved();
        page.findViewById(R.id.update_info_birth_layout).performClick();
        // The picker reopens on the stored day, with the wheel values 60, 4 and 11 from above.
        assertEquals(Arrays.asList(60, 4, 11), wheels().stream().map(NumberPicker::getValue).collect(Collectors.toList()));
        click(dialog(), get(R.string.app_ok));
        saved();
        assertTrue(texts(page.getWindow().getDecorView()).contains("1990-5-12"));
    }

    private static List<NumberPicker> wheels() {
        // The latest dialog is read again on each call, because each tap on the row opens a new
        // dialog.
        return all(dialog()).stream().filter(v -> v instanceof NumberPicker).map(v -> (NumberPicker) v).collect(Collectors.toList());
    }

    @Test
    public void profileEditorUploadsAPickedAvatarAndOpensTheBindingPages() throws Exception {
        ModUserCenterStyle14UpdateInfoActivity page = openProfile();
        page.findViewById(R.id.update_info_avatar_layout).performClick();
        // The avatar row asks for the camera permission first. Only after the grant is reported
        // does it start a chooser for a result.
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // An 8x8 red PNG is written to the cache directory and returned as the chooser's picked
        // file.
        File png = new File(page.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The expected avatar URL carries the file's MD5, written as 32 lowercase hex digits;
        // %032x keeps leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(png.toPath()))));
        String url = server.baseUrl() + "img/avatar_103_" + md5 + ".png";
        waitFor(() -> url.equals(Variable.SETTING_USER_AVATAR));
        // The header image's tag holds the URL that was passed to the image loader.
        assertEquals(url, page.findViewById(R.id.update_head_img).getTag(R.id.image_loader_url));

        page.findViewById(R.id.update_info_phone_layout).performClick();
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(MobileBindStyle7Activity.class.getName(), bind.getComponent().getClassName());
        // The phone row opens the binding page with opration_type 9, read under the key as it is
        // spelled.
        assertEquals(9, bind.getIntExtra("opration_type", 0));

        page.findViewById(R.id.update_info_plat_layout).performClick();
        PlatBindType7Activity plat = next(page, PlatBindType7Activity.class);
        ListView platforms = plat.findViewById(R.id.list_view);
        // The platform list shows three rows. Binding the first one adds one icon to the profile
        // and hides the placeholder text.
        waitFor(() -> platforms.getChildCount() == 3);
        platforms.getChildAt(0).performClick();
        LinearLayout icons = page.findViewById(R.id.update_info_plat_ll);
        waitFor(() -> icons.getChildCount() == 1);
        assertTrue(icons.isShown());
        assertFalse(page.findViewById(R.id.update_info_plat_txt).isShown());
    }

    /** Logs in as walker from the tab's header, then opens the profile editor from it. */
    private ModUserCenterStyle14UpdateInfoActivity openProfile() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        window = app.get().getWindow().getDecorView();
        find(window, "Me").performClick();
        waitFor(() -> true);
        // While walker is logged out, this header tap leads to the login page.
        window.findViewById(R.id.usercenter14_header_img).performClick();
        logIn(next(app.get(), CompLoginStyle7Activity.class), "walker", "secret3");
        // A pause and resume reloads the header with the logged-in user.
        app.pause().resume();
        // The header is tapped again only once the user info shows, because a logged-out header
        // led to the login page.
        waitFor(() -> window.findViewById(R.id.usercenter14_user_info).isShown());
        window.findViewById(R.id.usercenter14_header_img).performClick();
        return next(app.get(), ModUserCenterStyle14UpdateInfoActivity.class);
    }

    /** Taps the row and answers its input dialog with the text. */
    private static void answer(Activity page, int row, String text) {
        page.findViewById(row).performClick();
        // dialog() is the latest dialog, which is the one this tap has just opened.
        find(dialog(), EditText.class).setText(text);
        click(dialog(), get(R.string.app_ok));
    }

    /** Waits until the change has been saved. */
    private static void saved() {
        // The dialog closes when the change has been saved.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(get(R.string.user_update_success), ShadowToast.getTextOfLatestToast());
        // The toasts are cleared so that the next toast check cannot match this success toast.
        ShadowToast.reset();
    }
}
