/*
 * Holds one shared Glide RequestOptions with the default placeholder image; every caller gets the
 * same instance.
 */
package cn.rensatix.base.utils;

import cn.rensatix.base.R;

import com.bumptech.glide.request.RequestOptions;

public class GlideOptions {
    private static final RequestOptions defaultOptions =
            new RequestOptions()
                    .placeholder(R.mipmap.common_img_default);

    public static RequestOptions getDefaultOptions() {
        return defaultOptions;
    }
}
