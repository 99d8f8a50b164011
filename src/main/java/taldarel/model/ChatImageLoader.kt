/*
 * A Glide-backed image loader for ChatKit.
 */
package taldarel.model

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.stfalcon.chatkit.commons.ImageLoader

// Loads the chat's photos, video thumbnails and avatars.
class ChatImageLoader : ImageLoader {

    /**
     * payload is ignored. Each image is center-cropped to fill the view, and Glide ties the load
     * to the lifecycle of the view's host.
     */
    override fun loadImage(imageView: ImageView, url: String?, payload: Any?) {
        Glide.with(imageView)
            .load(url)
            .transform(CenterCrop())
            .into(imageView)
    }
}
