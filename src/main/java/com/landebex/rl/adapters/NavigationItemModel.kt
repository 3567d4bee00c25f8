/*
 * Holds one drawer entry: its icon drawable resource id, its title and its click listener.
 */
package com.landebex.rl.adapters

  data class NavigationItemModel (
    var icon: Int,
    var title: String,
    val onItemListener: OnItemListener
  )
