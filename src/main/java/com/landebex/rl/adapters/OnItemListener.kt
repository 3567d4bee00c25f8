/*
 * Wraps a lambda so layouts can call onClick, which passes the view and its item straight to that
 * lambda.
 */
package com.landebex.rl.adapters

import android.view.View

class OnItemListener(val clickListener: (
    view: View,
    navigationItem: NavigationItemModel) -> Unit) {
    fun onClick(view: View, navigationItemModel: NavigationItemModel) = clickListener(view, navigationItemModel)
}
