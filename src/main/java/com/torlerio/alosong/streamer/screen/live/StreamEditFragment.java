/*
 * Lets the user edit a stream's title and poster, then sends both in one update request. A photo
 * button opens the gallery; its result goes to the cropper, and the cropped file becomes
 * posterPath. The save button checks the caption and poster, then calls saveStream. saveStream
 * subscribes to the repository update with loading shown, and afterwards clears the form whatever
 * the outcome. StreamUpdateObserver handles the outcome.
 */
package com.torlerio.alosong.streamer.screen.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.base.NavigableFragment;
import com.torlerio.alosong.streamer.databinding.PhotoPickerBinding;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.request.StreamUpdateRequest;
import com.torlerio.alosong.streamer.network.repository.StreamRepository;
import com.torlerio.alosong.streamer.screen.gallery.GalleryActivity;
import com.torlerio.alosong.streamer.utils.PhotoFileUtils;
import com.torlerio.alosong.streamer.utils.UserUtils;
import com.torlerio.alosong.streamer.widget.dialog.MessageDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

import vn.alosong.streamer.app.R;

public class StreamEditFragment extends NavigableFragment<PhotoPickerBinding> implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate and set to null after every save attempt finishes.
     */
    private MyStream stream;
    /**
     * The local path of the cropped poster picked on this screen. Saving requires it; an existing
     * remote poster does not count.
     */
    private String posterPath;
    /**
     * The crop output path, held from startCrop until the crop result arrives.
     */
    private String croppedPath;

    /**
     * The stream is stored as a Serializable under "ARG_STREAM", and onCreate reads it back.
     */
    public static StreamEditFragment newInstance(MyStream stream) {
        Bundle args = new Bundle();
        args.putSerializable("ARG_STREAM", stream);
        StreamEditFragment fragment = new StreamEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updatePosterPreview() {
        updatePosterVisibility();
        // A picked local poster takes priority over the stream's existing poster. Only the remote
        // image gets tap-to-retry. With neither, the controller is cleared.
        if (posterPath != null) {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(Uri.fromFile(new File(posterPath)));
            builder.setTapToRetryEnabled(false);
            builder.setOldController(binding.image.getController());
            binding.image.setController(builder.build());
        } else if (stream != null && stream.getPosterPhoto() != null) {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setUri(UserUtils.getPhotoUrlForWidth(stream.getPosterPhoto(), 1));
            builder.setTapToRetryEnabled(true);
            builder.setOldController(binding.image.getController());
            binding.image.setController(builder.build());
        } else {
            binding.image.setController(null);
        }
    }

    private void saveStream() {
        String caption = binding.caption.getText().toString();
        // These are the same rules onClick checks. Here a failed check returns without showing
        // anything, since onClick shows the error dialogs.
        boolean isTitleValid = !TextUtils.isEmpty(caption) && caption.length() <= 50;
        boolean isPhotoValid = posterPath != null;
        if (stream == null || !isPhotoValid || !isTitleValid) {
            return;
        }
        StreamUpdateRequest request = new StreamUpdateRequest();
        // Every update turns chat on and replay off. The category id is null when the stream has
        // no category.
        request.setChatEnabled(true);
        request.setReplay(false);
        request.setTitle(binding.caption.getText().toString());
        request.setContentCategoryId(stream.getContentCategory() != null
                ? stream.getContentCategory().getId()
                : null);
        File photo = new File(posterPath);
        StreamRepository.getInstance()
                .updateStream(stream.getId(), photo, request)
                .doOnSubscribe(disposable -> {
                    // The subscription is tracked in the fragment's disposables, and loading is
                    // shown before the request runs.
                    disposables.add(disposable);
                    showLoading();
                })
                .doOnDispose(() -> disposables.cleanUp())
                .doFinally(() -> {
                    hideLoading();
                    stream = null;
                    binding.caption.setText("");
                    posterPath = null;
                    updatePosterPreview();
                })
                .subscribe(new StreamUpdateObserver(this));
    }

    private void updatePosterVisibility() {
        // The poster view is hidden only when there is no picked poster and no large existing poster;
        // the pick button stays, since saving needs a picked poster.
        if (posterPath == null && (stream == null || !UserUtils.hasLargePhoto(stream.getPosterPhoto()))) {
            binding.image.setVisibility(View.GONE);
            binding.changePhotoButton.setVisibility(View.VISIBLE);
        } else {
            binding.image.setVisibility(View.VISIBLE);
            binding.changePhotoButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stream_edit;
    }

    @Override
    public String getTitle() {
        return AloSongApp.getInstance().getString(R.string.live_edit_title);
    }

    @Override
    public void initData() {
        // This only sets visibility. initViews also loads the preview.
        updatePosterVisibility();
    }

    @Override
    public void initViews() {
        binding.changePhotoButton.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        // stream is read here without a null check, so onCreate must have found it in the
        // arguments.
        binding.caption.setText(stream.getTitle());
        updatePosterPreview();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. croppedPath keeps its value after a cancelled crop until
        // the next startCrop replaces it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 13 is the gallery pick started in onClick. Its chosen image path comes back in
        // "EXTRA_IMAGE_URI" and is passed on to be cropped.
        if (requestCode == 13) {
            String imagePath = data.getStringExtra("EXTRA_IMAGE_URI");
            startCrop(imagePath);
        } else if (requestCode == UCrop.REQUEST_CROP && croppedPath != null) {
            posterPath = croppedPath;
            croppedPath = null;
            updatePosterPreview();
        }
    }

    @Override
    public void onClick(View v) {
        // Both photo buttons open the gallery. Save checks, in order: empty caption, caption over
        // 50 characters, no poster. It stops at the first failure with a dialog. For example, a
        // 51-character caption shows the length error even when no poster is picked.
        switch (v.getId()) {
            case R.id.btnChoosePhoto:
            case R.id.btnChangePhoto:
                startActivityForResult(new Intent(getContext(), GalleryActivity.class), 13);
                break;
            case R.id.btnSave:
                String caption = binding.caption.getText().toString();
                if (TextUtils.isEmpty(caption)) {
                    showErrorDialog(R.string.live_message_invalid_data, R.string.live_message_title_required);
                    return;
                }
                if (caption.length() > 50) {
                    showErrorDialog(R.string.live_message_invalid_data, R.string.live_message_title_length_exceeded);
                    return;
                }
                if (posterPath == null) {
                    showErrorDialog(R.string.live_message_invalid_data, R.string.live_message_poster_required);
                    return;
                }
                saveStream();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must hold the stream, so the fragment must be created through
        // newInstance.
        stream = (MyStream) getArguments().getSerializable("ARG_STREAM");
    }

    private void showErrorDialog(int header, int message) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitleText(getString(header));
        dialog.setMessage(getString(message));
        // The dialog shows no buttons.
        dialog.hideButtons();
        dialog.show();
    }

    private void startCrop(String imagePath) {
        try {
            // The output file is created before cropping starts so its path can be matched in
            // onActivityResult. If creating it throws, the error is logged, no crop starts, and
            // croppedPath keeps its earlier value.
            File output = PhotoFileUtils.createImageFile();
            croppedPath = output.getAbsolutePath();
            Uri destinationUri = Uri.fromFile(output);
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.black));
            options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.black));
            options.setActiveWidgetColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            options.setToolbarWidgetColor(ContextCompat.getColor(getContext(), R.color.white));
            options.setToolbarTitle("");
            // The crop is fixed at 16:9. Its result reaches this fragment's onActivityResult with
            // UCrop.REQUEST_CROP.
            UCrop.of(Uri.parse(imagePath), destinationUri)
                    .withAspectRatio(16, 9)
                    .withOptions(options)
                    .start(getActivity(), this);
        } catch (IOException e) {
            Log.e("ImageUtils", "Fail to create image output file", e);
        }
    }
}
