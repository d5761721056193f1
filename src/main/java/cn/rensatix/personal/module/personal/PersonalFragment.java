/*
 * Shows the signed-in user's profile and lets the user change the avatar or open editors for
 * single fields. Tapping the avatar opens a dialog to choose gallery or camera; each path checks
 * permissions, asks only once per permission and after that only shows a toast, then launches the
 * pick (160) or capture (161). onActivityResult sends either image to a PhotoUtils crop (162) that
 * writes cropFile, and the crop result is handed to the presenter for upload, after which
 * onAvatarUpdated reloads the profile. Request codes 3 and 4 also arrive through
 * onRequestPermissionsResult, which resumes the camera or gallery step after a grant.
 */
package cn.rensatix.personal.module.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rensatix.base.BaseFragment;
import cn.rensatix.base.UserManager;
import cn.rensatix.base.model.User;
import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.personal.R;
import cn.rensatix.personal.module.personal.dialog.PhotoSelectDialog;
import cn.rensatix.personal.module.personal.phone.UpdatePhoneActivity;
import cn.rensatix.personal.util.PhotoUtils;
import cn.rensatix.personal.util.SearchHistoryUtils;
import cn.rensatix.personal.widget.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class PersonalFragment extends BaseFragment<AvatarPresenter> implements View.OnClickListener, PersonView {

    private ImageView avatarView;
    private TextView nameText;
    private TextView phoneText;
    private TextView emailText;
    private TextView companyText;
    private PhotoSelectDialog photoSelectDialog;
    /**
     * Fixed file in the external cache that the camera writes into; each capture overwrites the
     * last one.
     */
    private File photoFile;
    /**
     * Crop output, also reused for every crop; uploaded once the crop returns with request code
     * 162.
     */
    private File cropFile;
    /**
     * Set just before capture and read again when the camera returns (161), since the crop must
     * read the same URI the camera wrote to.
     */
    private Uri photoUri;
    /**
     * Built once here and reused by every avatar load.
     */
    private MultiTransformation transformation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both files use fixed names under the app's external cache directory, so the files stay
        // the same across repeated edits.
        photoFile = new File(getContext().getExternalCacheDir(), "photo.jpg");
        cropFile = new File(getContext().getExternalCacheDir(), "crop_photo.jpg");

        // MultiTransformation applies its parts in order, so CenterCrop fills the frame before the
        // circle transform runs; the 60 dp size is converted to pixels first.
        CircleTransform circleTransform = new CircleTransform(ScreenUtils.dpToPx(60.0F), 0);
        transformation = new MultiTransformation<>(new CenterCrop(), circleTransform);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // These codes match the ones passed to requestPermissions in openCamera (3) and
        // openGallery (4).
        switch (requestCode) {
            case 3:

                // Only the first entry, the camera grant, is checked, even though camera and
                // storage are requested together.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (isSdCardMounted()) {
                        photoUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(getActivity(), "cn.rensatix.personal.fileprovider", photoFile);
                        }
                        PhotoUtils.capturePhoto(getActivity(), photoUri, 161);
                    } else {
                        showToast("设备没有SD卡！");
                    }
                }
                break;

            // Last case, so no break is needed.
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.pickFromGallery(getActivity(), 160);
                } else {
                    showToast("请允许打开SDCard");
                }
        }

    }


    /**
     * Starts capture only when both camera and storage-read are granted; otherwise the one-time
     * request is made, and its answer resumes the capture in onRequestPermissionsResult case 3.
     */
    private void openCamera() {
        boolean cameraGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean storageGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (cameraGranted && storageGranted) {
            if (isSdCardMounted()) {
                photoUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(getActivity(), "cn.rensatix.personal.fileprovider", photoFile);
                }
                PhotoUtils.capturePhoto(getActivity(), photoUri, 161);
            } else {
                showToast("设备没有SD卡！");
            }
        } else {
            // Permission is requested only when SearchHistoryUtils.isPermissionRequested is false;
            // otherwise the user is only told to enable it.
            if (!SearchHistoryUtils.isPermissionRequested(getContext(), Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                // Only the CAMERA key is marked, although two permissions were requested; after
                // this any tap while permission is missing only shows the toast.
                SearchHistoryUtils.markPermissionRequested(getContext(), Manifest.permission.CAMERA);
            } else {
                showToast("请打开权限");
            }

        }
    }

    /**
     * Same flow as openCamera, with storage-read alone and request code 4.
     */
    private void openGallery() {
        boolean permissionGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (permissionGranted) {
            PhotoUtils.pickFromGallery(getActivity(), 160);
        } else {
            if (!SearchHistoryUtils.isPermissionRequested(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                SearchHistoryUtils.markPermissionRequested(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                showToast("请打开权限");
            }
        }

    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * With no user nothing changes. An empty avatar keeps the current image, and an empty email or
     * company keeps the layout's text, while name and phone are always overwritten.
     */
    private void loadUserInfo() {
        User user = UserManager.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                // Applies the center-crop-then-circle transformation from onCreate, with the
                // default icon shown until the image loads.
                RequestOptions options = RequestOptions.bitmapTransform(transformation);
                options.placeholder(R.drawable.personal_default_icon);
                RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(user.getAvatar());
                requestBuilder.apply(options);
                requestBuilder.into(avatarView);
            }

            nameText.setText(user.getName());
            phoneText.setText(user.getPhone());

            if (!TextUtils.isEmpty(user.getEmail())) {
                emailText.setText(user.getEmail());
            }

            if (!TextUtils.isEmpty(user.getCompanyName())) {
                companyText.setText(user.getCompanyName());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_frag_info;
    }

    @Override
    public void initViews() {

        TextView title = findView(R.id.tv_center);
        View backView = findView(R.id.iv_back);

        View avatarContainer = findView(R.id.rl_photo_container);
        avatarView = findView(R.id.iv_photo);

        nameText = findView(R.id.tv_name);
        phoneText = findView(R.id.tv_phone);
        emailText = findView(R.id.tv_mail);
        companyText = findView(R.id.tv_company);
        View nameContainer = findView(R.id.ll_name_container);
        View phoneContainer = findView(R.id.ll_phone_container);
        View mailContainer = findView(R.id.ll_mail_container);
        View companyContainer = findView(R.id.ll_company_container);

        backView.setOnClickListener(this);
        avatarContainer.setOnClickListener(this);
        nameContainer.setOnClickListener(this);
        phoneContainer.setOnClickListener(this);
        mailContainer.setOnClickListener(this);
        companyContainer.setOnClickListener(this);
        title.setText("个人资料");
    }

    /**
     * Reloading here, not once in initViews, picks up profile changes each time the base fragment
     * reports the page as visible again.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive after the fragment has left its activity; the cases below all need
        // it.
        if (getActivity() == null) {
            return;
        }
        // A cancelled pick, capture or crop ends the chain here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 160:
                if (isSdCardMounted()) {
                    Uri cropUri = Uri.fromFile(cropFile);
                    // The picked URI is first resolved to a file path on every API level; from Q
                    // on it is then replaced by the original content URI below.
                    Uri inputUri = Uri.parse(PhotoUtils.getPathFromUri(getActivity(), data.getData()));
                    // The crop input depends on the API level: below N the parsed path is used as
                    // is, from N to P the path is wrapped in a FileProvider URI, and from Q the
                    // gallery's content URI is passed unchanged, for example API 28 gets a
                    // FileProvider URI and API 29 gets data.getData().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            inputUri = FileProvider.getUriForFile(getActivity(), "cn.rensatix.personal.fileprovider", new File(inputUri.getPath()));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            inputUri = data.getData();
                        }
                    }

                    PhotoUtils.cropPhoto(getActivity(), inputUri, cropUri, 1, 1,
                            480, 480, 162);
                } else {
                    showToast("设备没有SD卡！");
                }
                break;
            case 161:
                // The camera was given an output URI, so the crop reads the captured image from
                // photoUri rather than from the returned intent.
                Uri cropUri = Uri.fromFile(cropFile);
                PhotoUtils.cropPhoto(getActivity(), photoUri, cropUri, 1, 1,
                        480, 480,
                        162);
                break;
            case 162:
                // The crop result is uploaded; onAvatarUpdated reloads the profile when the
                // presenter reports the update.
                getPresenter().uploadAvatarFile(cropFile);
                break;

            // Here 3 is the phone-editor result started in onClick, not the camera permission code
            // that shares the number; an OK result closes the whole profile activity.
            case 3:
                getActivity().finish();
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.rl_photo_container) {

            // Repeated taps while the dialog is open would otherwise stack a second dialog.
            if (photoSelectDialog != null && photoSelectDialog.isShowing()) {
                return;
            }

            photoSelectDialog = new PhotoSelectDialog(getActivity());
            photoSelectDialog.setListener(new PhotoSelectDialog.PhotoSelectListener() {
                @Override
                public void onChoosePhoto() {
                    openGallery();
                    // Dismissed after the open call, which has already requested permissions or
                    // started the gallery.
                    photoSelectDialog.dismiss();
                }

                @Override
                public void onTakePhoto() {
                    openCamera();
                    photoSelectDialog.dismiss();
                }
            });
            photoSelectDialog.show();

        } else if (v.getId() == R.id.ll_name_container) {
            // Update type 2 opens the name editor and type 1 the mail editor, with request codes 1
            // and 2.
            Intent intent = UpdatePersonActivity.getStartIntent(getActivity(), 2);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.ll_phone_container) {
            startActivityForResult(UpdatePhoneActivity.createIntent(getActivity()), 3);
        } else if (v.getId() == R.id.ll_mail_container) {
            Intent mailIntent = UpdatePersonActivity.getStartIntent(getActivity(), 1);
            startActivityForResult(mailIntent, 2);
        } else if (v.getId() == R.id.ll_company_container) {

        }
    }

    @Override
    public void onAvatarUpdated() {
        loadUserInfo();
    }

    @Override
    public String getPageName() {
        return "个人资料";
    }

    @Override
    protected AvatarPresenter createPresenter() {
        return new AvatarPresenter();
    }

}
