/*
 * A RecyclerView adapter that lists users by full name with a circular profile image. Data binding
 * pushes each new list through the "android:results" attribute into update, which replaces the
 * list and redraws every row. Tapping a row passes the user at that position to didSelect, if one
 * is set.
 */
package taldarel.application.settings.clientSelect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taldarel.ptd.R

import taldarel.model.User

class ClientSelectSearchAdapter() : RecyclerView.Adapter<ClientSelectSearchAdapter.ViewHolder>() {

    companion object {
        @JvmStatic
        @BindingAdapter("android:results")
        fun bindItems(recyclerView: RecyclerView, items: List<User>?) {
            // The cast fails if the RecyclerView has no adapter or a different adapter type, so
            // this adapter must be attached before binding runs.
            val adapter = recyclerView.adapter as ClientSelectSearchAdapter
            // A null list clears every row.
            adapter.update(items ?: emptyList())
        }
    }

    var results: List<User> = emptyList()

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var title: TextView = item.findViewById(R.id.user_name)
        var image: ImageView = item.findViewById(R.id.user_profile_image)

        init {
            itemView.setOnClickListener {
                // While rows are being removed or laid out, adapterPosition can be NO_POSITION
                // (-1), and indexing results with it would throw.
                if (adapterPosition != RecyclerView.NO_POSITION) didSelect?.invoke(results[adapterPosition])
            }
        }
    }

    /**
     * While this is null, row taps do nothing.
     */
    var didSelect: ((User) -> Unit)? = null

    fun update(items: List<User>) {
        results = items
        // The whole list is redrawn without comparing old and new items.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_cell_user_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = String.format("%s %s", results[position].first_name, results[position].last_name)
        // The icon is tinted with the primary colour and shown while Glide loads the image, or in
        // place of it.
        val placeholder = ContextCompat.getDrawable(holder.image.context, R.drawable.icon_user)
        placeholder?.setTint(ContextCompat.getColor(holder.image.context, R.color.colorPrimary))
        // Passing the view ties the request to that view, so a recycled row drops its earlier
        // load.
        Glide.with(holder.image).load(results[position].profile_image).apply(RequestOptions.circleCropTransform()).placeholder(placeholder).into(holder.image)
    }

}
