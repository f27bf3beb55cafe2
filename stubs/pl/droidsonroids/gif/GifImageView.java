// Stand-in for the android-gif-drawable library's GifImageView (pl.droidsonroids.gif), whose native GIF decoder
// is not loaded here: a plain ImageView that shows its drawables without animating GIF frames.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
