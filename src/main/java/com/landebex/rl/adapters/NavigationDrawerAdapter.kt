/*
 * Shows NavigationItemModel entries in a RecyclerView and diffs list updates with
 * InstalledAppItemDiffCallback. Each row is created through CustomViewHolder.from, then bound to
 * its item along with a flag saying whether it is the last row.
 */
package com.landebex.rl.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.landebex.rl.databinding.NavDrawerItemBinding

class NavigationDrawerAdapter: ListAdapter<NavigationItemModel, NavigationDrawerAdapter.CustomViewHolder>(InstalledAppItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder.from(parent)
    }
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = getItem(position)
        // The flag is true only when position equals the list size minus one: with 5 items only
        // position 4 gets true, and a one-item list marks its only row as last.
        holder.bind(item, position == this.currentList.count() - 1)
    }
    class CustomViewHolder(private val binding: NavDrawerItemBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(item: NavigationItemModel, isLastElement: Boolean) {
            binding.navigationItemModel = item
            binding.navigationIcon.setImageResource(item.icon)
            binding.isLastElement = isLastElement
            // Applies the binding changes now instead of on the next frame, so a recycled row does
            // not briefly show its previous item's values.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup):CustomViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = NavDrawerItemBinding.inflate(layoutInflater, parent, false)
                return CustomViewHolder(binding)
            }
        }
    }
}
