/*
 * Holds one assessment plus callbacks for instructions, attachments and a two-string video
 * selection.
 */
package taldarel.application.assessments.detail

import androidx.lifecycle.ViewModel

import taldarel.model.Assessment

class AssessmentViewModel(
    val item: Assessment,
    val didSelectInstructions: () -> Unit,
    val didSelectAttachments: () -> Unit,
    val didSelectVideo: (String, String) -> Unit
) : ViewModel()
