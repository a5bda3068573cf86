/*
 * Image picker that, once storage and camera permissions are held, loads the device's images
 * newest first on a background task and shows them in a grid. It returns the chosen image's
 * content URI string to the caller as the EXTRA_IMAGE_URI result. A camera tile in the grid
 * instead launches a camera app that writes to a FileProvider URI kept in pendingImageUri, and
 * onActivityResult returns that URI when the capture succeeds. Permission requests use request
 * code 12 and the capture uses 14. A permanent denial opens the app settings dialog.
 */
package com.torlerio.alosong.streamer.screen.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torlerio.alosong.streamer.base.BaseActivity;
import com.torlerio.alosong.streamer.databinding.ToolbarRecyclerBinding;
import com.torlerio.alosong.streamer.screen.gallery.adapter.GalleryAdapter;
import com.torlerio.alosong.streamer.screen.gallery.model.GalleryImage;
import com.torlerio.alosong.streamer.utils.ImageFileUtils;
import com.torlerio.alosong.streamer.widget.recyclerview.GridSpacingItemDecoration;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import vn.alosong.streamer.app.R;

public class GalleryActivity extends BaseActivity<ToolbarRecyclerBinding> implements EasyPermissions.PermissionCallbacks {

    /**
     * Output URI of the photo being taken. It is set just before the camera starts and read back
     * when the camera returns.
     */
    private Uri pendingImageUri;

    /**
     * Hands the path back as a string extra with RESULT_OK and closes the picker.
     */
    private void returnImageUri(String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_IMAGE_URI", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openCamera() {
        String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Without both permissions the camera is not opened, and loadImages asks for them instead.
        if (!EasyPermissions.hasPermissions(this, params)) {
            loadImages();
            return;
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only goes on when some app can handle the capture intent; otherwise the tap does
        // nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = ImageFileUtils.createImageFile(this);
            String authority = getApplicationContext().getPackageName() + ".provider";
            // The authority is the package name plus .provider, which must match the FileProvider
            // declared for the app.
            pendingImageUri = FileProvider.getUriForFile(this, authority, photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
            startActivityForResult(takePictureIntent, 14);
        }
    }

    private void loadImages() {
        String perm[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        };
        // With both permissions already held, the images load at once. Otherwise the request's
        // result arrives in onPermissionsGranted or onPermissionsDenied under code 12.
        if (EasyPermissions.hasPermissions(this, perm))
            new LoadImagesTask(this).execute();
        else {
            EasyPermissions.requestPermissions(this,
                    "Storage permission required",
                    12, perm);
        }
    }

    @Override
    protected void initViews() {
        binding.toolbar.setOnClickItemIconToolbar(new ToolbarClickListener(this));
        loadImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the settings screen only shows a toast and does not reload the images. The
        // capture result below is used only for code 14 with RESULT_OK, so a cancelled capture
        // leaves the picker open.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, "return activity", Toast.LENGTH_SHORT).show();
        }

        //image from camera
        if (resultCode == RESULT_OK && requestCode == 14 && pendingImageUri != null) {
            returnImageUri(pendingImageUri.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showImages(List<GalleryImage> images) {
        List<GalleryImageViewModel> viewModels = new ArrayList<>();
        for (GalleryImage image : images) viewModels.add(new GalleryImageViewModel(image));
        int numberOfColumns = 4;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Screens wider than 1080 pixels get five columns instead of four.
        if (width > 1080) numberOfColumns = 5;

        // Each thumbnail takes an equal share of the screen width: 1080 / 4 = 270 pixels, or 1440
        // / 5 = 288 pixels.
        int imageThumbSize = width / numberOfColumns;

        GalleryAdapter adapter = new GalleryAdapter(this, viewModels, imageThumbSize);
        GridLayoutManager layoutManager = new GridLayoutManager(this, numberOfColumns);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_image_spacing);
        // The spacing decoration gets the same column count as the layout manager, so the gaps
        // line up with the columns.
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(numberOfColumns, spacingInPixels, true));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // A tap on the camera tile starts a capture, and a tap on any other tile returns that
        // image's path at once.
        adapter.setOnItemClickListener((viewModel, position) -> {
            if (viewModel.isCamera()) {
                openCamera();
            } else {
                returnImageUri(viewModel.getPath());
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the storage request code triggers a load; other granted codes are ignored here.
        if (requestCode == 12) {
            new LoadImagesTask(this).execute();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog opens only when some permission is permanently denied; on a plain
        // denial nothing further happens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    /**
     * Queries MediaStore off the main thread and holds the activity weakly, so the running task
     * does not keep a finished activity alive.
     */
    private static class LoadImagesTask extends AsyncTask<Void, Void, List<GalleryImage>> {

        private WeakReference<GalleryActivity> activityRef;

        public LoadImagesTask(GalleryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<GalleryImage> doInBackground(Void... params) {
            Activity activity = activityRef.get();
            // If the activity is already gone there is nothing to query with, so an empty list is
            // returned.
            if (activity == null) return Collections.emptyList();
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns._ID
            };
            String orderBy = MediaStore.Images.Media.DATE_ADDED;
            List<GalleryImage> imageList = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Sorted by DATE_ADDED descending, so the newest images come first.
                cursor = activity.getContentResolver().query(images, projection, null, null, orderBy + " DESC");
                if (cursor != null && cursor.getCount() > 0) {
                    int columnIndex_ID = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    while (cursor.moveToNext()) {
                        String imageID = cursor.getString(columnIndex_ID);
                        // Each entry's content URI is the external images URI with its _ID
                        // appended.
                        Uri uriImage = Uri.withAppendedPath(images, imageID);
                        if (uriImage != null) {
                            GalleryImage image = new GalleryImage();
                            image.setPath(uriImage.toString());
                            imageList.add(image);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }

            return imageList;
        }

        @Override
        protected void onPreExecute() {
            GalleryActivity activity = activityRef.get();
            if (activity != null) {
                activity.showLoading();
            }
        }

        @Override
        protected void onPostExecute(List<GalleryImage> imageList) {
            // Results are dropped if the activity was collected while loading.
            GalleryActivity activity = activityRef.get();
            if (activity != null) {
                activity.showImages(imageList);
                activity.hideLoading();
            }
        }
    }

}
