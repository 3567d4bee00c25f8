/*
 * A LinearLayout that inflates the navbar layout into itself and keeps a list of the NavBarButton
 * children found in the layout's container. The constructor calls update once, and each later
 * update inflates again and refreshes that list by position.
 */
package com.landebex.rl.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.landebex.rl.R
import com.landebex.rl.databinding.NavbarViewBinding

class NavBarView: LinearLayout {

    internal lateinit var binding: NavbarViewBinding

    private val _buttons: ArrayList<NavBarButton> = arrayListOf()
    val buttons: List<NavBarButton>
        get() = _buttons

    constructor(context: Context, attr: AttributeSet? = null) : super(context, attr) {
        update(context)
    }

    fun update(context: Context?) {

        if (context == null) return

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = DataBindingUtil.inflate<NavbarViewBinding>(inflater, R.layout.navbar_view, this, true).apply {
            executePendingBindings()
        }

        // Buttons are matched by index among NavBarButton children only: an existing slot keeps
        // its old button object and only copies the new type onto it, so lists read earlier stay
        // valid, while extra children are appended.
        binding.navbarContainer.children.filter { it is NavBarButton }.forEachIndexed { index, item ->

            if (_buttons.size > index) { // btn already exists so update it
                _buttons[index].type = (item as NavBarButton).type
            } else {
                _buttons.add(item as NavBarButton)
            }
        }
    }
}
