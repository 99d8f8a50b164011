/*
 * A LoadingOverlay that reads "Saving...", with a constructor that layout inflation can use.
 */
package taldarel.shared.ui

import android.content.Context
import android.util.AttributeSet

class SavingOverlay(context: Context, attrs: AttributeSet?) : LoadingOverlay(context, attrs, "Saving...")
