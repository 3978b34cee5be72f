// Replacement of the Banner library (ImageLoader), written from the app's calls: the Banner hands
// each page's ImageView and image path to the app's subclass, which loads the picture.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
