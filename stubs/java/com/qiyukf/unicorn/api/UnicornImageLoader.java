// Stand-in for the customer-service SDK's UnicornImageLoader (com.qiyukf.unicorn), which no registry
// serves: the image loader that the app hands to the SDK.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
