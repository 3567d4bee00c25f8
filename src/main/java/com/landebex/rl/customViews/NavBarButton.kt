/*
 * Open subclass of BaseNavBarButton that adds nothing, passing context and attributes straight up.
 */
package com.landebex.rl.customViews

import android.content.Context
import android.util.AttributeSet

open class NavBarButton: BaseNavBarButton {

    constructor(context: Context, attr: AttributeSet? = null): super(context, attr)
}
