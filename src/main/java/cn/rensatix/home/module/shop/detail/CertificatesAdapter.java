/*
 * RecyclerView adapter that shows one image per URL string and opens an ImagePreviewDialog for the
 * tapped image.
 */
package cn.rensatix.home.module.shop.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.rensatix.base.utils.GlideOptions;
import cn.rensatix.home.R;
import cn.rensatix.home.preview.ImagePreviewDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CertificatesAdapter extends CommonAdapter<String> {

    /**
     * Runs on every bind, so the click listener is replaced each time and captures this row's URL
     * rather than one from an earlier binding.
     */
    @Override protected void convert(ViewHolder holder, String imageUrl, int position) {
        ImageView imageView = holder.getView(R.id.iv_image);
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(imageUrl);
        builder.apply(GlideOptions.getDefaultOptions());
        builder.into(imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                new ImagePreviewDialog(mContext, imageUrl).show();
            }
        });
    }

    public CertificatesAdapter(Context context, List<String> list) {
        // Each row inflates home_item_certificates, which must contain the iv_image view used in
        // convert.
        super(context, R.layout.home_item_certificates, list);
    }
}
