/*
 * Holds one attachment's name, type, URL, body and optional id, and derives a display name, an
 * AttachmentType, a parsed URL and a drawable icon from them. The icon depends on attachmentType,
 * which depends on the raw type text, so changing the type mapping also changes the icons. When
 * parcelled, the five strings are written, and CREATOR reads them back in the same order.
 */
package taldarel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.taldarel.ptd.R

import java.net.MalformedURLException
import java.net.URL

data class Attachment(
    val name: String?,
    val type: String?,
    override val url: String?,
    val body: String?,
    var attachment_id: String? = null
) : Video, Parcelable {

    val attachmentName: String get() = name.toString()

    // Unknown type strings fall back to Pdf
    val attachmentType: AttachmentType
        get() {
            // Kotlin's toString on a null String? gives "null", so a null type is compared as that
            // text. Each branch is an exact, case-sensitive comparison.
            return when {
                this.type.toString() == AttachmentType.Pdf.type -> AttachmentType.Pdf
                this.type.toString() == AttachmentType.Doc.type -> AttachmentType.Doc
                this.type.toString() == AttachmentType.Video.type -> AttachmentType.Video
                this.type.toString() == AttachmentType.Spreadsheet.type -> AttachmentType.Spreadsheet
                else -> AttachmentType.Pdf
            }
        }

    /**
     * A null url becomes the text "null", which has no protocol, so the URL constructor throws
     * MalformedURLException.
     */
    @get:Throws(MalformedURLException::class)
    val attachmentUrl: URL
        get() = URL(url.toString())

    @get:DrawableRes
    val icon: Int get() = when(attachmentType) {
        AttachmentType.Video -> R.drawable.icon_video_msg
        AttachmentType.Pdf -> R.drawable.icon_pdf
        AttachmentType.Spreadsheet -> R.drawable.icon_spreadsheet
        AttachmentType.Doc -> R.drawable.icon_logbook
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Attachment> = object : Parcelable.Creator<Attachment> {
            // Reads in the same order that writeToParcel writes: name, type, url, body,
            // attachment_id. Reordering either side shifts every field into the wrong slot.
            override fun createFromParcel(parcel: Parcel): Attachment {
                return Attachment(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Attachment?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(url)
        parcel.writeString(body)
        parcel.writeString(attachment_id)
    }

    override fun describeContents(): Int {
        return 0
    }
}
