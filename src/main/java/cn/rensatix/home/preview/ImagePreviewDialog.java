/*
 * Shows one image, given as a string at construction, in a dialog built with center gravity. When
 * the dialog is created, it loads that image with Glide and the shared default options.
 */
package cn.rensatix.home.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ImageView;

import cn.rensatix.base.dialog.BaseDialog;
import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.home.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ImagePreviewDialog extends BaseDialog {
    private String imageUrl;
    public ImagePreviewDialog(@NonNull Context context, String imageUrl) {
        super(context, Gravity.CENTER);
        this.imageUrl = imageUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_dialog_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivImage = findViewById(R.id.iv_image);

        // The options are applied before into(), because into() starts the load into ivImage.
        // R.id.iv_image must exist in the layout returned by getLayoutId.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageUrl);
        requestBuilder.apply(GlideOptions.getDefaultOptions());
        requestBuilder.into(ivImage);
    }
}
