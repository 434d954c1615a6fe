package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

/**
 * The user centre's actions for a module (sign): its pages (personal page, profile editor, about),
 * picking and uploading the avatar, rating and recommending the app, the notification switch, the cache, and logging out.
 */
public class UserSettingUtil {
    /**
     * The preference keys of the saved session (Util.saveUserInfo).
     */
    /**
     * The request code of the picture chooser (goSelectUserAvatar2).
     */
    public static final int REQUEST_AVATAR = 3001;

    private final Context mContext;
    private final FinalDb fdb;
    private final String sign;
    /**
     * The profile field that the next picture goes to; null: the avatar.
     */
    private String imageField;

    /**
     * Told once the user is logged out.
     */
    public interface LoginOutExtraActionListener {
        void loginOutExtraAction();
    }

    /**
     * Told once the server has the uploaded picture.
     */
    public interface UploadUserAvatarListener {
        void uploadUserAvatar();
    }

    /**
     * preferences is not kept; the session is saved through Util.
     */
    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService preferences, String sign) {
        this.mContext = context;
        this.fdb = fdb;
        this.sign = sign;
    }

    /**
     * Opens the personal page of the author authId.
     */
    public void goPersonalCentre(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", authId);
        // The personal page reads the author as "id".
        Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle14Personal", null, bundle);
    }

    /**
     * Opens the profile editor with the user's data ("bean"). The job row ("showUnitView") is for
     * members of type "1" (members of an organisation), the brief ("show_brief") for authors.
     */
    public void goUpdateInfo14(UserBean bean, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        // Only type "1" shows the job row.
        bundle.putBoolean("showUnitView", "1".equals(type));
        // The brief shows while an author id is set. clearUserInfo empties it at log-out.
        bundle.putBoolean("show_brief", !Util.isEmpty(Variable.SETTING_AUTH_ID));
        Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle14UpdateInfo", null, bundle);
    }

    /**
     * Opens the chooser of a picture (the gallery, or the camera) under the title; the picture
     * comes back to the activity's onActivityResult, which hands it to goHandelAvatarFile.
     */
    public void goSelectUserAvatar2(String title) {
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), title);
        // The camera is an extra choice. Without an output URI it returns a small bitmap in the
        // "data" extra, which goHandelAvatarFile reads.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        ((Activity) mContext).startActivityForResult(chooser, REQUEST_AVATAR);
    }

    /**
     * The next picture goes to the profile's field instead of the avatar.
     */
    public void setImageField(String field) {
        // Used for one upload only; goHandelAvatarFile resets it to null once sent.
        imageField = field;
    }

    /**
     * Takes the chooser's result: the picked file, or the camera's photo, is shown in target and,
     * with upload, sent to the server (userInfo/upload_avatar: the picture in base64, and the
     * field when setImageField named one); the listener is told once the server has it. Other
     * results are ignored.
     */
    public void goHandelAvatarFile(ImageView target, int requestCode, int resultCode, Intent data,
                                   final UploadUserAvatarListener listener, boolean upload) {
        // Results of other requests and cancelled picks arrive here as well, and return.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        byte[] picture;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A picked file comes as a content URI and its bytes are used as they are. A camera
            // photo comes as the "data" bitmap and is encoded as PNG.
            if (data.getData() != null) {
                out.write(Util.readAll(mContext.getContentResolver().openInputStream(data.getData())));
            } else {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picture = out.toByteArray();
        } catch (Exception e) {
            // Any read failure, including a missing "data" bitmap, leaves target and the server
            // untouched.
            return;
        }
        // The picture is shown before the upload, whatever its outcome.
        target.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
        if (!upload) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // NO_WRAP keeps the base64 on one line, with no line breaks in the form value.
        params.put("avatar", Base64.encodeToString(picture, Base64.NO_WRAP));
        if (imageField != null) {
            params.put("field", imageField);
            // Cleared as soon as it is sent, so a later avatar pick does not go to the field.
            imageField = null;
        }
        DataRequestUtil.getInstance(mContext).post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/upload_avatar"),
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The listener, which may be null, hears only a valid reply.
                        if (ValidateHelper.isValidData(mContext, response) && listener != null) {
                            listener.uploadUserAvatar();
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // A failed request shows a toast; the listener is not told.
                        CustomToast.showToast(mContext, R.string.error_connection, CustomToast.NETWORK);
                    }
                }, params);
    }

    /**
     * Ends the session: the Variable.SETTING_USER_* values, the author id and the saved session
     * are cleared; then the listener is told.
     */
    public void goLoginOut(LoginOutExtraActionListener listener) {
        Util.clearUserInfo();
        if (listener != null) {
            listener.loginOutExtraAction();
        }
    }

    /**
     * Notifications are received while the box is checked.
     */
    public void setPushSwitcher2(CheckBox checkBox) {
        // Sets the in-memory flag from the box's current state.
        Variable.IS_RECEIVE_NOTIFY = checkBox.isChecked();
    }

    /**
     * Shows the size of the app's cache folder.
     */
    public void getCacheSize(TextView textView) {
        // The size is summed over every file below the folder and shown with a unit.
        textView.setText(Formatter.formatFileSize(mContext, size(mContext.getCacheDir())));
    }

    /**
     * Empties the cache folder and the cached replies, then shows the new size.
     */
    public void clearCacheSize(TextView textView) {
        // listFiles is null when the folder can't be listed; the loop then deletes nothing.
        File[] files = mContext.getCacheDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        // The cached list and detail replies kept by Util.save count as cache too.
        fdb.deleteByWhere(DBListBean.class, null);
        fdb.deleteByWhere(DBDetailBean.class, null);
        // The size is counted again after deleting, so files that could not be removed still show.
        getCacheSize(textView);
    }

    public void goAboutUs() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", null);
    }

    /**
     * Opens the app's page in the app store.
     */
    public void goScoreAction() {
        // The link names this app's own package.
        Go2Util.goTo(mContext, "", "market://details?id=" + mContext.getPackageName(), "", null);
    }

    /**
     * Shares the app's name and link.
     */
    public void goRecommendbyShare() {
        Bundle bundle = new Bundle();
        bundle.putString("title", Variable.APP_NAME);
        bundle.putString("content_url", Variable.SHARE_Default_Link);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * A file, or a folder that can't be listed, counts its own length; a folder counts the sum of
     * its children.
     */
    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    /**
     * Children go first, since File.delete removes only an empty folder. Failures are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
