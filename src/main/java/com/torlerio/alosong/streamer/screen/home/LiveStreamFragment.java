/*
 * Screen for preparing and starting a live stream. It loads the user's current stream and the
 * content categories together. It fills the title and category spinner and, if that stream is
 * still live, offers to continue or stop it. A poster is chosen through the gallery screen
 * (request 13), cropped to 16:9 with UCrop, and kept in imagePath. Next validates title, poster
 * and category, then opens LiveActivity (request 10), whose returned stream decides whether to
 * reset and reload. The fields stream, imagePath, croppedPath, categories and selectedCategoryId
 * are shared state; CategorySelectionListener writes the last two.
 */
package com.torlerio.alosong.streamer.screen.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.torlerio.alosong.streamer.AloSongApp;
import com.torlerio.alosong.streamer.base.BaseFragment;
import com.torlerio.alosong.streamer.databinding.CreatePostBinding;
import com.torlerio.alosong.streamer.network.ErrorUtils;
import com.torlerio.alosong.streamer.network.model.ContentCategory;
import com.torlerio.alosong.streamer.network.model.MyStream;
import com.torlerio.alosong.streamer.network.model.Stream;
import com.torlerio.alosong.streamer.network.model.request.StreamUpdateRequest;
import com.torlerio.alosong.streamer.network.model.response.DataResponse;
import com.torlerio.alosong.streamer.network.repository.StreamRepository;
import com.torlerio.alosong.streamer.screen.gallery.GalleryActivity;
import com.torlerio.alosong.streamer.screen.live.LiveActivity;
import com.torlerio.alosong.streamer.utils.PhotoFileUtils;
import com.torlerio.alosong.streamer.utils.UserUtils;
import com.torlerio.alosong.streamer.widget.dialog.MessageDialog;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import vn.alosong.streamer.app.R;

public class LiveStreamFragment extends BaseFragment<CreatePostBinding> implements View.OnClickListener {
    /**
     * Backs both the spinner adapter and CategorySelectionListener; stays null until the first
     * load succeeds.
     */
    List<ContentCategory> categories;
    Long selectedCategoryId;
    /**
     * Output file of a crop in progress; it becomes imagePath only when the crop result comes
     * back.
     */
    private String croppedPath;
    /**
     * Local poster file chosen by the user; it takes priority over the stream's server poster in
     * the preview.
     */
    private String imagePath;

    private CategoryAdapter categoryAdapter;
    private MyStream stream;

    public static LiveStreamFragment newInstance() {
        return new LiveStreamFragment();
    }

    private void updatePosterPreview() {
        updatePlaceholderVisibility();

        // A local image is shown first. Otherwise a live stream's server poster is shown, with
        // tap-to-retry enabled only for that network load. With neither, the controller is
        // cleared.
        if (imagePath != null) {
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(Uri.fromFile(new File(imagePath)));
            builder.setTapToRetryEnabled(false);
            builder.setOldController(binding.imgPoster.getController());
            AbstractDraweeController controller = builder.build();
            binding.imgPoster.setController(controller);
        } else if (stream != null
                && isLive(stream)
                && stream.getPosterPhoto() != null) {
            PipelineDraweeControllerBuilder builder =
                    Fresco.newDraweeControllerBuilder().setUri(UserUtils.getPhotoUrlForWidth(stream.getPosterPhoto(), 1));
            builder.setTapToRetryEnabled(true);

            builder.setOldController(binding.imgPoster.getController());
            AbstractDraweeController controller = builder.build();
            binding.imgPoster.setController(controller);
        } else {
            binding.imgPoster.setController(null);
        }
    }

    private void refreshStream() {
        if (!binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(true);
        }
        // Everything from the previous load is cleared first, so a failed load leaves an empty
        // form rather than stale data.
        stream = null;
        imagePath = null;
        croppedPath = null;
        selectedCategoryId = null;

        Single<MyStream> streamObservable = StreamRepository.getInstance().getCurrentStream();
        Single<DataResponse<ContentCategory>> categoriesObservable =
                StreamRepository.getInstance().getContentCategoriesInBackground();

        // zipWith emits only after both requests succeed; if either fails, the error handler runs
        // and none of the fields below are set.
        disposables.add(
                streamObservable.zipWith(
                        categoriesObservable,
                        (currentStream, categoryResponse) -> new StreamResult(currentStream, categoryResponse))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose(() -> disposables.cleanUp())
                        .doFinally(() -> {
                            binding.swipeRefresh.setRefreshing(false);
                            hideLoading();
                        })
                        .subscribe(
                                result -> {
                                    stream = result.stream;
                                    categories = result.response.getList();
                                    Long categoryId =
                                            (stream.getContentCategory() != null
                                                    ? stream.getContentCategory().getId()
                                                    : null);

                                    binding.txtTitle.setText(stream.getTitle());

                                    // The adapter must see the new list before selectCategory
                                    // calls setSelection, or the spinner has no row at that index.
                                    categoryAdapter.notifyDataSetChanged();

                                    // The stream's saved category is selected when present,
                                    // otherwise the first category. For example, with no saved
                                    // category and categories [7, 9], id 7 is selected.
                                    if (categoryId != null) {
                                        selectCategory(categoryId);
                                    } else {
                                        if (categories.size() > 0) {
                                            selectCategory(categories.get(0).getId());
                                        }
                                    }

                                    updatePosterPreview();

                                    // A stream that is still live means an earlier session was not
                                    // ended, so the user chooses to resume or stop it.
                                    if (isLive(stream)) {
                                        showContinueDialog();
                                    }
                                },
                                throwable -> ErrorUtils.handleReadError(getContext(), throwable)));
    }

    private boolean isLive(Stream stream) {
        return Stream.STATUS_LIVE.equals(stream.getStatus());
    }

    private void showContinueDialog() {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitleText(getString(R.string.live_message_continue_confirm_title));
        dialog.setMessage(getString(R.string.live_message_continue_confirm_message));
        dialog.setPositiveButton(getString(R.string.live_message_continue_confirm_action_continue));
        dialog.setNegativeButton(getString(R.string.live_message_continue_confirm_action_stop),
                ContextCompat.getColor(getContext(), R.color.colorDanger));
        dialog.setResultListener(which -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Resuming passes no update request and no image, so LiveActivity continues the
                // existing stream unchanged.
                startLiveActivity(stream, null, null);
            } else {
                // Any result other than the positive button, including the stop button, ends the
                // stream on the server.
                stopCurrentStream();
            }
        });
        dialog.show();
    }

    /**
     * Stops the current stream, then resets the form and reloads. stream must be non-null when
     * this is called, since its id is read at once.
     */
    private void stopCurrentStream() {
        disposables.add(StreamRepository.getInstance().stopStream(stream.getId())
                .doOnSubscribe(disposable -> {
                    showLoading();
                })
                .doOnDispose(() -> disposables.cleanUp())
                // Once the stop request has ended either way (not when disposed), and after the
                // reset below, the server's new current stream is loaded.
                .doAfterTerminate(this::refreshStream)
                .doFinally(() -> {
                    // Runs on success, error or disposal, so the form drops back to the
                    // placeholder even when the stop request fails.
                    hideLoading();
                    stream = null;
                    binding.txtTitle.setText("");
                    imagePath = null;
                    updatePosterPreview();
                })
                .subscribe(result -> {
                }, throwable -> ErrorUtils.handleReadError(getContext(), throwable)));
    }

    /**
     * Toggles between the empty placeholder (choose button) and the shown poster (change button);
     * both buttons open the same gallery.
     */
    private void updatePlaceholderVisibility() {
        // The placeholder is shown only when there is neither a local image nor a live stream's
        // large server poster, the two that updatePosterPreview shows.
        if (imagePath == null && (stream == null || !isLive(stream) || !UserUtils.hasLargePhoto(stream.getPosterPhoto()))) {
            binding.imgPoster.setVisibility(View.GONE);
            binding.btnChoosePhoto.setVisibility(View.VISIBLE);
            binding.btnChangePhoto.setVisibility(View.GONE);
        } else {
            binding.imgPoster.setVisibility(View.VISIBLE);
            binding.btnChoosePhoto.setVisibility(View.GONE);
            binding.btnChangePhoto.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTitle() {
        return AloSongApp.getInstance().getString(R.string.live_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // Sets the placeholder state before any data arrives, since the load below is
        // asynchronous.
        updatePlaceholderVisibility();
        refreshStream();
    }

    @Override
    public void initViews() {
        binding.btnChoosePhoto.setOnClickListener(this);
        binding.btnChangePhoto.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);

        binding.spinnerContentCategory.setOnItemSelectedListener(new CategorySelectionListener(this));
        binding.spinnerContentCategory.setAdapter(categoryAdapter);

        binding.swipeRefresh.setOnRefreshListener(this::refreshStream);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 13) {
                // The gallery's picked image goes straight to cropping; imagePath changes only
                // after the crop returns.
                String imagePath = data.getStringExtra("EXTRA_IMAGE_URI");
                startCrop(imagePath);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // croppedPath is set only when startCrop created an output file, so a crop result
                // without one is ignored.
                if (croppedPath != null) {
                    this.imagePath = croppedPath;
                    this.croppedPath = null;

                    updatePosterPreview();
                }
            } else if (requestCode == 10) {
                MyStream resultStream = (MyStream) data.getSerializableExtra("ARG_STREAM");
                if (resultStream != null) {
                    // An ended stream clears the form, reloads the server state and shows the
                    // summary dialog built from the returned stream.
                    if (Stream.STATUS_END.equals(resultStream.getStatus())) {
                        // show dialog stream ended
                        this.stream = null;
                        this.imagePath = null;
                        updatePosterPreview();

                        refreshStream();

                        // new dialog stream ended
                        StreamEndedDialog dialog = StreamEndedDialog.newInstance(resultStream);
                        getBaseActivity().showDialogFragment(dialog, null);
                    } else {
                        // A returned stream that has not ended replaces the current one, so the
                        // preview can show its poster if it is live.
                        this.stream = resultStream;
                        updatePosterPreview();
                    }
                } else {
                    // No stream came back, so the form is reset and reloaded from the server.
                    this.stream = null;
                    this.imagePath = null;
                    updatePosterPreview();

                    refreshStream();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChoosePhoto:
            case R.id.btnChangePhoto:
                startActivityForResult(
                        new Intent(getContext(), GalleryActivity.class),
                        13);
                break;
            case R.id.btnNext:
                // Checks run in order and only the first failure is shown. For example, a
                // 51-character title with no poster reports only the length error.
                String title = binding.txtTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showMessageDialog(
                            R.string.live_message_invalid_data, R.string.live_message_title_required);
                    return;
                } else if (title.length() > 50) {
                    showMessageDialog(
                            R.string.live_message_invalid_data,
                            R.string.live_message_title_length_exceeded);
                    return;
                } else if (imagePath == null) {
                    showMessageDialog(
                            R.string.live_message_invalid_data,
                            R.string.live_message_poster_required);
                    return;
                } else if (selectedCategoryId == null) {
                    showMessageDialog(
                            R.string.live_message_invalid_data, R.string.live_message_category_required);
                    return;
                }

                // Chat is always on and replay always off for streams started here.
                StreamUpdateRequest streamUpdate = new StreamUpdateRequest();
                streamUpdate.setChatEnabled(true);
                streamUpdate.setReplay(false);
                streamUpdate.setTitle(binding.txtTitle.getText().toString());
                streamUpdate.setContentCategoryId(selectedCategoryId);

                // stream may be null when the user has no current stream; LiveActivity receives it
                // as is.
                startLiveActivity(stream, streamUpdate, imagePath);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryAdapter = new CategoryAdapter();
    }

    private void showMessageDialog(int titleRes, int bodyRes) {
        MessageDialog confirmDialog = new MessageDialog(getContext());
        confirmDialog.setTitleText(getString(titleRes));
        confirmDialog.setMessage(getString(bodyRes));
        // Information only: the dialog has no buttons.
        confirmDialog.hideButtons();
        confirmDialog.show();
    }

    private void startLiveActivity(
            MyStream stream, StreamUpdateRequest streamUpdate, String imagePath) {
        // Request code 10 is the one onActivityResult treats as the live screen's result.
        startActivityForResult(
                LiveActivity.createIntent(getContext(), stream, streamUpdate, imagePath),
                10);
    }

    private void startCrop(String imagePath) {
        // Cropping needs both a host activity and a context; a detached fragment skips it
        // silently.
        if (getActivity() == null || getContext() == null) {
            return;
        }

        try {
            File outputImageFile = PhotoFileUtils.createImageFile();
            // The path is recorded before the crop starts so onActivityResult can find the output
            // file.
            croppedPath = outputImageFile.getAbsolutePath();

            Uri imageOutputUri = Uri.fromFile(outputImageFile);

            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.black));
            options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.black));
            options.setActiveWidgetColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            options.setToolbarWidgetColor(ContextCompat.getColor(getContext(), R.color.white));
            options.setToolbarTitle("");

            // UCrop is started from the host activity with a fixed 16:9 frame; the output goes to
            // the new file.
            UCrop.of(Uri.parse(imagePath), imageOutputUri)
                    .withAspectRatio(16, 9)
                    .withOptions(options)
                    .start(getActivity());

        } catch (IOException ex) {
            // If the output file cannot be created, no crop starts and the poster stays unchanged.
            Log.e("ImageUtils", "Fail to create image output file", ex);
        }
    }

    /**
     * Selects the spinner row whose category has this id. The scan does not stop early, so with
     * duplicate ids the last match wins. An unknown id changes neither the spinner nor
     * selectedCategoryId.
     */
    public void selectCategory(long categoryId) {
        if (categories == null) {
            return;
        }

        int count = categories.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            if (categories.get(i).getId() == categoryId) {
                index = i;
            }
        }

        if (index > -1) {
            selectedCategoryId = categoryId;
            // setSelection also fires CategorySelectionListener, which writes the same id again.
            binding.spinnerContentCategory.setSelection(index);
        }
    }

    /**
     * Spinner adapter reading the fragment's categories list directly. It reports zero rows until
     * categories is loaded. getView uses the dropdown-named layout for the closed spinner, and
     * getDropDownView uses the item-named layout for the open list.
     */
    private class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categories != null ? categories.size() : 0;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_content_category_item, parent, false);
            }

            TextView tv = convertView.findViewById(R.id.textView);
            tv.setText(categories.get(position).getName());

            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the category id, not the position.
            return categories.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_content_category_dropdown, parent, false);
            }

            TextView tv = convertView.findViewById(R.id.textView);
            tv.setText(categories.get(position).getName());

            return convertView;
        }
    }

    /**
     * Pairs the two zipped responses so refreshStream can read both in one success callback.
     */
    private class StreamResult {
        private MyStream stream;
        private DataResponse<ContentCategory> response;

        private StreamResult(MyStream stream, DataResponse<ContentCategory> response) {
            this.stream = stream;
            this.response = response;
        }
    }
}
