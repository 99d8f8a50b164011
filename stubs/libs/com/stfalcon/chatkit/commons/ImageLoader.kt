// Stands in for ChatKit (com.github.stfalcon:chatkit), which no registry here serves: loads an url into an image view.
package com.stfalcon.chatkit.commons

import android.widget.ImageView

fun interface ImageLoader {
    fun loadImage(imageView: ImageView, url: String?, payload: Any?)
}
