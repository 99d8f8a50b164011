/*
 * Shows a text document in a full-screen dialog. onCreate sets the theme before the dialog is
 * built, and onStart, once the window exists, stretches it to fill the screen.
 */
package taldarel.application.coaching.textdocs

import android.os.Bundle
import android.view.ViewGroup
import com.taldarel.ptd.R
import taldarel.model.Attachment

class TextDocViewerDialogFragment : TextDocViewerFragment {

    constructor() : super()
    constructor(item: Attachment) : super(item)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
