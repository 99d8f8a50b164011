// Stands in for ChatKit (com.github.stfalcon:chatkit), which no registry here serves: the chat's input row, an
// attachments button, a text field and a send button that is enabled while there is text; a submitted text that the
// listener accepts is cleared.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

class MessageInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface InputListener {
        fun onSubmit(input: CharSequence): Boolean
    }

    fun interface AttachmentsListener {
        fun onAddAttachments()
    }

    /**
     * Always shown here, whereas ChatKit's MessageInput hides this button unless its layout
     * attributes enable it.
     */
    val attachmentButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_add) }
    val inputEditText = EditText(context).apply { hint = "Enter a message" }
    val button = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_send); isEnabled = false }

    private var inputListener: InputListener? = null
    private var attachmentsListener: AttachmentsListener? = null

    init {
        orientation = HORIZONTAL
        addView(attachmentButton)
        addView(inputEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(button)
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text keeps the button disabled here; ChatKit's input enables it
                // for any non-empty text.
                button.isEnabled = !s.isNullOrBlank()
            }
        })
        button.setOnClickListener {
            if (inputListener?.onSubmit(inputEditText.text) == true) inputEditText.setText("")
        }
        attachmentButton.setOnClickListener { attachmentsListener?.onAddAttachments() }
    }

    fun setInputListener(listener: InputListener) {
        inputListener = listener
    }

    fun setAttachmentsListener(listener: AttachmentsListener) {
        attachmentsListener = listener
    }
}
