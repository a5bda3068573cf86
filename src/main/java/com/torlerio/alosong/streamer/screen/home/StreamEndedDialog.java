/*
 * Full-screen dialog summarising an ended stream, built from a serialized stream passed as a
 * fragment argument. It shows the streamer's name, real view count and formatted duration. When a
 * large profile photo URL exists, it also shows that photo as the avatar and a blurred copy as the
 * background. Without a URL, a plain color background is used instead. The close view dismisses
 * the dialog.
 */
package com.torlerio.alosong.streamer.screen.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torlerio.alosong.streamer.base.BaseDialogFragment;
import com.torlerio.alosong.streamer.databinding.DialogStreamEndedBinding;
import com.torlerio.alosong.streamer.network.model.Stream;
import com.torlerio.alosong.streamer.utils.DateTimeUtils;
import com.torlerio.alosong.streamer.utils.ObjectUtils;

import vn.alosong.streamer.app.R;

public class StreamEndedDialog extends BaseDialogFragment<DialogStreamEndedBinding>
        implements View.OnClickListener {

    private static final String ARG_STREAM = "ARG_STREAM";

    private Stream stream;

    public static StreamEndedDialog newInstance(Stream stream) {
        Bundle args = new Bundle();
        // The stream travels in the arguments bundle, so initData can read it back after the
        // fragment is recreated.
        args.putSerializable(ARG_STREAM, stream);
        StreamEndedDialog fragment = new StreamEndedDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadBackground() {
        // The streamer, profile photo and large photo are read without null checks, so the passed
        // stream must carry all three.
        if (ObjectUtils.isNotEmpty(stream.getStreamer().getProfilePhoto().getLarge().getUrl())) {
            BlurPostProcessor blurPostprocessor =
                    new BlurPostProcessor(25, getContext());
            ImageRequestBuilder requestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(
                            Uri.parse(stream.getStreamer().getProfilePhoto().getLarge().getUrl()));
            requestBuilder.setPostprocessor(blurPostprocessor);
            ImageRequest imageRequest = requestBuilder.build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setImageRequest(imageRequest);

            // Reuses the view's existing controller when there is one, instead of building a fresh
            // one.
            builder.setOldController(binding.ivUser.getController());
            PipelineDraweeController controller = (PipelineDraweeController) builder.build();
            binding.ivUser.setController(controller);
        }
    }

    @Override
    protected void initData() {
        // initData must run before loadBackground, since the stream is only set here.
        stream = (Stream) getArguments().getSerializable(ARG_STREAM);

        binding.tvNameUser.setText(stream.getStreamer().getFullName());
        binding.tvNbView.setText(String.valueOf(stream.getNbViewReal()));

        // Load blurred profile photo as background
        loadBackground();

        if (ObjectUtils.isNotEmpty(stream.getStreamer().getProfilePhoto().getLarge().getUrl())) {
            binding.ivAvatar.setImageURI(Uri.parse(stream.getStreamer().getProfilePhoto().getLarge().getUrl()));
        } else {
            // Without a photo URL, neither image is loaded and this color fills the background
            // instead.
            binding.bgNoImage.setBackgroundResource(R.color.bg_dialog_stream_ended);
        }
        binding.tvDuration.setText(DateTimeUtils.formatDuration(stream.getDuration()));
    }

    @Override
    protected void initViews() {
        binding.closeView.setOnClickListener(this);
    }

    @Override
    protected int getThemeResId() {
        return R.style.DialogThemeAnimation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stream_ended;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_view) {
            // Only the close view is handled, although the dialog is the click listener for any
            // view it is set on.
            getDialog().dismiss();
        }
    }
}
