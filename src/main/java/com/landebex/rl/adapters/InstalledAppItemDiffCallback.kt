/*
 * Lets a RecyclerView adapter diff lists of NavigationItemModel rows. DiffUtil calls
 * areContentsTheSame only for pairs that areItemsTheSame has accepted, so a row whose title
 * changes is treated as one row removed and another inserted.
 */
package com.landebex.rl.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows with the same title are the same item; their contents match when the models are equal.
 */
class InstalledAppItemDiffCallback : DiffUtil.ItemCallback<NavigationItemModel>() {
    override fun areItemsTheSame(oldItem: NavigationItemModel, newItem: NavigationItemModel): Boolean =
        oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: NavigationItemModel, newItem: NavigationItemModel): Boolean =
        oldItem == newItem
}
