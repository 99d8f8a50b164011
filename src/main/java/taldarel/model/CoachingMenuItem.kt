/*
 * Represents the four coaching menu entries as parcelable singleton objects and maps each one to a
 * title, a drawable icon and the AttachmentType it stands for. When parcelled, each object writes
 * a single int, and its CREATOR reads that int back and returns the same singleton, so no state
 * travels. The when expressions over this must cover every subclass of the sealed class, so adding
 * an entry needs new branches in title, getIcon and type.
 */
package taldarel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.taldarel.ptd.R

sealed class CoachingMenuItem : Parcelable {
    object Videos : CoachingMenuItem() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The 1 is only a marker and its value is never checked when reading. createFromParcel
         * must still read it so the parcel position stays aligned for whatever follows.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField val CREATOR = object : Parcelable.Creator<Videos> {
            override fun createFromParcel(parcel: Parcel): Videos {
                // Discarding the marker and returning the object means an unparcelled value is the
                // very same Videos instance.
                parcel.readInt()
                return Videos
            }
            override fun newArray(size: Int): Array<Videos?> = arrayOfNulls(size)
        }
    }

    object Pdfs : CoachingMenuItem() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField val CREATOR = object : Parcelable.Creator<Pdfs> {
            override fun createFromParcel(parcel: Parcel): Pdfs {
                parcel.readInt()
                return Pdfs
            }
            override fun newArray(size: Int): Array<Pdfs?> = arrayOfNulls(size)
        }
    }

    object Spreadsheets : CoachingMenuItem() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField val CREATOR = object : Parcelable.Creator<Spreadsheets> {
            override fun createFromParcel(parcel: Parcel): Spreadsheets {
                parcel.readInt()
                return Spreadsheets
            }
            override fun newArray(size: Int): Array<Spreadsheets?> = arrayOfNulls(size)
        }
    }

    object TextDocs : CoachingMenuItem() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField val CREATOR = object : Parcelable.Creator<TextDocs> {
            override fun createFromParcel(parcel: Parcel): TextDocs {
                parcel.readInt()
                return TextDocs
            }
            override fun newArray(size: Int): Array<TextDocs?> = arrayOfNulls(size)
        }
    }

    val title: String
        get() = when(this) {
            is Videos -> "Videos"
            is Pdfs -> "PDFs"
            is Spreadsheets -> "Spreadsheets"
            is TextDocs -> "Text Documents"
        }

    @DrawableRes
    fun getIcon(): Int = when(this) {
        is Videos -> R.drawable.coaching_videos
        is Pdfs -> R.drawable.icon_pdf
        is Spreadsheets -> R.drawable.icon_spreadsheet
        is TextDocs -> R.drawable.icon_logbook
    }

    /**
     * Links each menu entry to a value Attachment.attachmentType can produce. Pdfs, Spreadsheets
     * and TextDocs also share their drawables with Attachment.icon, while Videos uses
     * coaching_videos rather than icon_video_msg.
     */
    val type: AttachmentType
        get() = when(this) {
            is Videos -> AttachmentType.Video
            is Pdfs -> AttachmentType.Pdf
            is Spreadsheets -> AttachmentType.Spreadsheet
            is TextDocs -> AttachmentType.Doc
        }
}
