/*
 * A LoadingOverlay that reads "Uploading...", with a constructor that layout inflation can use.
 */
package taldarel.shared.ui

import android.content.Context
import android.util.AttributeSet

class UploadingOverlay(context: Context, attrs: AttributeSet?) : LoadingOverlay(context, attrs, "Uploading...")
