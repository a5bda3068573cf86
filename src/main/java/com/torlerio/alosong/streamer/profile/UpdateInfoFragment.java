/*
 * Edits the signed-in streamer's name, username and about text, and changes the avatar. The
 * current profile loads into a UserProfile view model. The Done button validates that model and
 * sends a ProfileUpdateRequest. On success it posts UserProfileChangedEvent with this fragment as
 * source and navigates back. The avatar goes through three steps: the gallery activity picks an
 * image, UCrop crops it square into a new file, and updateProfilePhoto uploads that file.
 * PhotoUploadObserver then calls loadProfile. photoPath carries the crop output path from
 * startCrop to the crop result.
 */
package com.torlerio.alosong.streamer.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.EditProfileBinding;
import com.torlerio.alosong.streamer.event.UserProfileChangedEvent;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.request.ProfilePhotoRequest;
import com.torlerio.alosong.streamer.network.model.request.ProfileUpdateRequest;
import com.torlerio.alosong.streamer.network.repository.StreamerRepository;
import com.torlerio.alosong.streamer.screen.gallery.GalleryActivity;
import com.torlerio.alosong.streamer.utils.ImageFileUtils;
import com.torlerio.alosong.streamer.utils.MessageUtils;
import com.torlerio.alosong.streamer.utils.PhotoFileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import vn.alosong.streamer.app.R;

public class UpdateInfoFragment extends NavigableFragment<EditProfileBinding> {

    private UserProfile viewModel;

    private String photoPath;

    public UpdateInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_profile;
    }

    /**
     * Package-private so PhotoUploadObserver can reload after an upload. A failed read is only
     * reported and the form keeps its current values.
     */
    final void loadProfile() {
        StreamerRepository.getInstance()
                .getMyProfile()
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .subscribe(
                        streamer -> viewModel.updateFrom(streamer),
                        e -> ErrorUtils.handleReadError(getSafeContext(), e)
                );
    }

    private void saveProfile() {
        showLoading();
        // The request is built from the view model's current getters, so it holds whatever the
        // bound form fields last set.
        ProfileUpdateRequest updateRequest = new ProfileUpdateRequest();
        updateRequest.setAbout(viewModel.getAbout());
        updateRequest.setFullname(viewModel.getFullName());
        updateRequest.setUsername(viewModel.getUsername());

        StreamerRepository.getInstance()
                .updateMyProfile(updateRequest)
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .subscribe(
                        streamer -> {
                            hideLoading();
                            // Posting before going back lets MyProfileFragment apply the saved
                            // profile without fetching it again.
                            EventBus.getDefault().post(new UserProfileChangedEvent(UpdateInfoFragment.this, streamer));

                            // The activity may be gone by the time the response arrives, so the
                            // back navigation is skipped then.
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        },
                        e -> {
                            // No doFinally is used here, so each branch hides the loading overlay
                            // itself.
                            hideLoading();
                            ErrorUtils.handleWriteError(getSafeContext(), e);
                        }
                );
    }

    private void submitProfile() {
        if (viewModel.isValid()) {
            saveProfile();
        } else {
            // Shows the first failing rule's message; nothing is sent to the server.
            MessageUtils.showMessageDialog(getContext(), viewModel.getValidationError());
        }
    }

    @Override
    public String getTextRight() {
        return AloSongApp.getInstance().getString(R.string.done);
    }

    @Override
    public int getIconLeft() {
        return R.drawable.ic_back_48dp;
    }

    @Override
    public String getTitle() {
        return AloSongApp.getInstance().getString(R.string.label_item_update_info);
    }

    @Override
    public void initData() {
        loadProfile();
    }

    @Override
    public void initViews() {
        viewModel = new UserProfile();
        binding.setViewModel(viewModel);

        binding.changeAvatarText.setOnClickListener(
                view -> startActivityForResult(new Intent(getContext(), GalleryActivity.class), 13));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends both flows here, leaving photoPath as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 13: an image was picked in the gallery
        if (requestCode == 13) {
            String photoUri = data.getStringExtra("EXTRA_IMAGE_URI");
            startCrop(photoUri);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // photoPath is set only when startCrop created an output file. Clearing it after the
            // upload starts keeps a repeated crop result from uploading the same file twice.
            if (photoPath != null) {
                uploadPhoto(photoPath);
                photoPath = null;
            }
        }
    }

    private void startCrop(String uri) {
        try {
            // If the file cannot be created, the IOException is caught below and no crop starts.
            File outputFile = PhotoFileUtils.createImageFile();
            photoPath = outputFile.getAbsolutePath();
            Uri outputUri = Uri.fromFile(outputFile);

            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.black));
            options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.black));
            options.setActiveWidgetColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            options.setToolbarWidgetColor(ContextCompat.getColor(getContext(), R.color.white));

            options.setToolbarTitle("");

            UCrop.of(Uri.parse(uri), outputUri)
                    .withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(getActivity());
        } catch (IOException e) {
            // The failure is only logged; the user sees no message.
            Log.e("ImageUtils", "Fail to create image output file", e);
        }
    }

    private void uploadPhoto(String pathToUpload) {
        showLoading();

        StreamerRepository.getInstance()
                .updateProfilePhoto(new ProfilePhotoRequest(pathToUpload))
                .doOnSubscribe(disposable -> disposables.add(disposable))
                .doOnDispose(() -> disposables.cleanUp())
                .doFinally(
                        () -> {
                            hideLoading();
                            ImageFileUtils.clearImageCache(getContext());
                        }
                )
                .subscribe(new PhotoUploadObserver(this));
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        submitProfile();
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        getActivity().onBackPressed();
    }
}
