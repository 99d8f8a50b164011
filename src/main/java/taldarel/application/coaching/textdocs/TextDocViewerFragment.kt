package taldarel.application.coaching.textdocs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.taldarel.ptd.R
import taldarel.model.Attachment

// Shown in the main container it is a plain fragment (a DialogFragment given a container shows no dialog)
open class TextDocViewerFragment() : DialogFragment() {

    constructor(item: Attachment) : this() {
        // Stored as a Parcelable under "item", the key that the item getter reads back.
        arguments = Bundle().apply { putParcelable("item", item) }
    }

    // kept in the arguments, so that the fragment the system makes again after a rotation shows the same document
    private val item get() = requireArguments().getParcelable<Attachment>("item")!!

    /**
     * attachToRoot is false because the fragment adds the view itself. When shown as a dialog,
     * container is null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_text_doc_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // item throws if the fragment was made by the no-argument constructor without arguments.
        view.findViewById<TextView>(R.id.text_doc_name).text = item.attachmentName
        view.findViewById<TextView>(R.id.text_doc_body).text = item.body
    }
}
