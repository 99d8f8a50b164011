/*
 * Holds the progress photos chosen for comparison, fixed at construction.
 */
package taldarel.application.tracking.progressPhotos.compare

import androidx.lifecycle.ViewModel
import taldarel.model.ProgressPhoto

class ProgressPhotoCompareViewModel(val items: List<ProgressPhoto>) : ViewModel()
