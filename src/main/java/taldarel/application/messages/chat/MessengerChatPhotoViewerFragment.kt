/*
 * Shows a chat photo full screen in a dialog, with a toolbar whose navigation button closes it.
 * The URL is kept in the arguments, so a recreated fragment loads the same image. Glide loads the
 * image once the view exists. Once the dialog window exists, onStart stretches it and sets its
 * slide animations.
 */
package taldarel.application.messages.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.taldarel.ptd.R

class MessengerChatPhotoViewerFragment() : DialogFragment() {

    constructor(imageURL: String) : this() {
        arguments = Bundle().apply { putString("imageURL", imageURL) }
    }

    val imageURL get() = requireArguments().getString("imageURL")!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_photo_viewer, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(imageURL).into(view.findViewById<ImageView>(R.id.chatPhotoView))
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setWindowAnimations(R.style.AppTheme_Slide)
    }
}
