/*
 * Lists trainers by name and circular photo and passes a tapped trainer to didSelect, which does
 * nothing while unset.
 */
package taldarel.application.settings.trainerSelect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taldarel.ptd.R

import taldarel.model.Trainer

class TrainerSelectAdapter : RecyclerView.Adapter<TrainerSelectAdapter.ViewHolder>() {
    private var trainers: List<Trainer> = emptyList()

    var didSelect: ((Trainer) -> Unit)? = null

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = item.findViewById(R.id.user_name)
        val image: ImageView = item.findViewById(R.id.user_profile_image)

        init {
            // adapterPosition is read at tap time, so the trainer matches the row's current
            // position.
            itemView.setOnClickListener { didSelect?.invoke(trainers[adapterPosition]) }
        }
    }

    /**
     * Only replaces the list; the RecyclerView shows the change once it is notified or rebinds.
     */
    fun setListItems(items: List<Trainer>) {
        trainers = items
    }

    override fun getItemCount(): Int = trainers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_cell_user_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = trainers[position].fullName
        // Glide loads the photo only when trainer_image is set, cropped to a circle.
        trainers[position].trainer_image?.let {
            Glide.with(holder.image).load(it).apply(RequestOptions.circleCropTransform()).into(holder.image)
        }
    }
}
