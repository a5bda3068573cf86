/*
 * Shows gallery images in a RecyclerView as square cells of a fixed pixel size. The list always
 * starts with an extra camera entry, inserted by the constructor. The entry is an image with no
 * path. The view holder binds each item in one of two ways: the camera entry shows a bundled
 * camera drawable, and every other item loads its path through a Fresco controller asked to decode
 * at the cell size.
 */
package com.torlerio.alosong.streamer.screen.gallery.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torlerio.alosong.streamer.databinding.GalleryItemBinding;
import com.torlerio.alosong.streamer.screen.gallery.GalleryImageViewModel;
import com.torlerio.alosong.streamer.screen.gallery.model.GalleryImage;
import com.torlerio.alosong.streamer.widget.recyclerview.BaseRecyclerAdapter;
import com.torlerio.alosong.streamer.widget.recyclerview.BaseViewHolder;

import java.util.List;

import vn.alosong.streamer.app.R;

public class GalleryAdapter extends BaseRecyclerAdapter<GalleryImageViewModel> {

    /**
     * Edge length in pixels used for both the cell layout and the decode size; fixed for the
     * adapter's life.
     */
    private int imageSize;

    public GalleryAdapter(Context context, List<GalleryImageViewModel> items, int imageSize) {
        super(context);
        this.imageSize = imageSize;
        // first item is the camera entry (image without a path)
        items.add(0, new GalleryImageViewModel(new GalleryImage()));
        replaceAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GalleryItemBinding imageItemBinding = DataBindingUtil.inflate(getInflater(), R.layout.item_image,
                parent, false);
        return new ImageViewHolder(imageItemBinding);
    }

    public class ImageViewHolder extends BaseViewHolder<GalleryImageViewModel, GalleryItemBinding> {

        public ImageViewHolder(GalleryItemBinding view) {
            super(view);
        }

        @Override
        public void bind(GalleryImageViewModel viewModel, int position) {
            // The cell is forced square on every bind, because recycled holders keep the layout
            // params of their earlier item.
            getBinding().root.getLayoutParams().height = imageSize;
            getBinding().root.getLayoutParams().width = imageSize;
            // Asks the image pipeline to decode near imageSize x imageSize rather than at full
            // resolution. For example, with 300 the pipeline targets 300x300.
            ResizeOptions resizeOption = new ResizeOptions(imageSize, imageSize);
            if (viewModel.isCamera()) {
                ImageRequestBuilder imageRequestBuilder =
                        ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_camera_item);
                imageRequestBuilder.setResizeOptions(resizeOption);
                ImageRequest imageRequest = imageRequestBuilder.build();
                // Only the request's source URI reaches the view here, so the drawable is shown
                // through the view's own default loading.
                getBinding().image.setImageURI(imageRequest.getSourceUri());
            } else {
                // The stored path is parsed as a URI string, so it must already be in URI form for
                // the pipeline to resolve it.
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(viewModel.getPath()));
                imageRequestBuilder.setResizeOptions(resizeOption);
                ImageRequest imageRequest = imageRequestBuilder.build();
                DraweeView draweeView = getBinding().image;
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                // Passing the current controller lets Fresco reuse it when this holder is
                // recycled, instead of allocating a new one per bind.
                builder.setOldController(getBinding().image.getController());
                builder.setImageRequest(imageRequest);
                draweeView.setController(builder.build());
            }
        }
    }
}
