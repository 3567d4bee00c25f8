/*
 * A clickable navigation-bar button that inflates a data-bound layout and fills it with a
 * Property, which the companion builds from resources named after the button's Type. The type
 * comes from an XML attribute at construction. Taps are throttled, then routed to the casino, home
 * or general navigation callback the owner assigns. Until updateContent runs with a non-null
 * context, url() and msgBrokerPage() return fallbacks. The theme's colorControlActivated tints the
 * title and icon only while pressed.
 */
package com.landebex.rl.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import com.landebex.rl.R
import com.landebex.rl.databinding.NavbarButtonBinding
import com.landebex.rl.misc.LanguageManager
import com.landebex.rl.misc.getCasinoURL
import com.landebex.rl.misc.getSportsURL

open class BaseNavBarButton constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Elapsed-realtime milliseconds of the previous tap, whether accepted or not; the starting 0
     * lets the first tap through.
     */
    private var lastTimeClicked: Long = 0
    private var binding: NavbarButtonBinding = DataBindingUtil.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        R.layout.navbar_button, this, true
    )

    var type: Type = Type.Home
    private var tintColor = 0

    /**
     * Handlers supplied by the owner; if one is left null, the matching tap does nothing.
     */
    var navigate: (() -> Unit)? = null
    var logEventClick: (() -> Unit)? = null
    var navigateToHome: (() -> Unit)? = null
    var navigateToCasino: (() -> Unit)? = null

    init {
        isClickable = true

        context
            .obtainStyledAttributes(attrs, R.styleable.NavBarButton)
            .apply {
                // The attribute's int is used as a Type ordinal, so XML values must follow the
                // enum order. If absent, the button is Home; an out-of-range value throws.
                type = getInt(R.styleable.NavBarButton_navBarButtonType, 0)
                    .let { Type.values()[it] }
            }
            .recycle()

        binding.navBarButton.setOnClickListener {
            // A tap navigates only if more than DefaultInterval ms have passed since the previous
            // tap: taps at 1000 and 1150 ms are 150 apart, so the second is dropped.
            if ((SystemClock.elapsedRealtime() - lastTimeClicked) > DefaultInterval) {
                when {
                    type.name.equals("Casino", ignoreCase = true) -> navigateToCasino?.invoke()
                    type.name.equals("Home", ignoreCase = true) -> navigateToHome?.invoke()
                    else -> navigate?.invoke()
                }
            }

            // Updated even for dropped taps, so steady rapid tapping stays suppressed until a gap
            // longer than 200 ms. The click event below is logged for every tap.
            lastTimeClicked = SystemClock.elapsedRealtime()

            logEventClick?.invoke()
        }

        // The array holds one attribute, so index 0 in getButtonClickColor is
        // colorControlActivated.
        context
            .obtainStyledAttributes(attrs, intArrayOf(R.attr.colorControlActivated))
            .apply {
                tintColor = getButtonClickColor(this)
            }
            .recycle()

        // The empty state set matches any state, so it must follow the pressed entry: pressed text
        // takes the tint, and all other text is white.
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
        val colors = intArrayOf(tintColor, Color.WHITE)

        binding.title.setTextColor(ColorStateList(states, colors))
    }

    @SuppressLint("Recycle")
    open fun getButtonClickColor(themeAttrs: TypedArray): Int {
        return themeAttrs.getColor(0, 0)
    }

    fun url(): String {
        // Falls back to the sports URL until updateContent has bound a Property.
        return binding.property?.url ?: getSportsURL()
    }

    fun msgBrokerPage(): String {
        return binding.property?.messageBrokerPage ?: ""
    }

    fun updateContent(context: Context?, urlString: String) {
        // A null context leaves the current Property in place.
        context?.run {
            binding.property = create(
                this,
                urlString,
                type,
                tintColor
            )
        }
    }

    /**
     * Lowercased names form resource names, so LiveNow looks up navbar_btn_title_livenow and
     * navbar_btn_img_livenow.
     */
    enum class Type {
        Home,
        LiveNow,
        BetFeed,
        Promotion,
        Casino,
        Search,
        Football,
        Tennis
    }

    data class Property(
        val title: String,
        val image: Drawable,
        val url: String,
        val messageBrokerPage: String
    )

    companion object {
        const val DefaultInterval = 200

        fun create(
            context: Context,
            urlString: String,
            type: Type,
            tintColor: Int
        ): Property {
            val buttonName = type.name.lowercase()

            val result = urlString.toUri().run {
                Pair(Uri.parse(getSportsURL()).toString(), false)
            }

            // The path resource depends on the selected country: Tennis with "de" uses
            // navbar_btn_tennis_de_url, with "dk" navbar_btn_tennis_dk_url, and otherwise
            // navbar_btn_tennis_url. A missing name gives identifier 0, which makes getString
            // throw.
            val urlPair = context.resources
                .getString(
                    context.resources.getIdentifier(
                        if ((LanguageManager.isCountrySelected() && LanguageManager.countryCode.lowercase() == "de"))
                            "navbar_btn_" + buttonName + "_de_url" else if ((LanguageManager.isCountrySelected() && LanguageManager.countryCode.lowercase() == "dk"))
                            "navbar_btn_" + buttonName + "_dk_url" else "navbar_btn_" + buttonName + "_url",
                        "string",
                        context.packageName
                    )
                )
                .let {
                    Pair(result.first, it)
                }

            // Unlike the URL lookup, this country check does not require isCountrySelected.
            val messageBrokerPage: String = context.resources
                .getString(
                    context.resources.getIdentifier(
                        if (LanguageManager.countryCode.lowercase() == "mrgdk")
                            "navbar_btn_" + buttonName + "_mrgdk_msg_broker_page" else "navbar_btn_" + buttonName + "_msg_broker_page",
                        "string",
                        context.packageName
                    )
                )

            context.getString(
                context.resources.getIdentifier(
                    "navbar_btn_title_" + buttonName,
                    "string",
                    context.packageName
                )
            ).let {
                val navBarIconNormal = ContextCompat.getDrawable(
                    context,
                    context.resources.getIdentifier(
                        "navbar_btn_img_$buttonName",
                        "drawable",
                        context.packageName
                    )
                )!!
                // A mutated copy from the constant state takes the color filter, so the original
                // drawable shown in the normal state stays untinted.
                val navBarIconNormalCopy = navBarIconNormal.constantState?.newDrawable()?.mutate()
                    ?.apply {
                        setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                tintColor,
                                BlendModeCompat.SRC_IN
                            )
                        )
                    }
                val navBarIconTint = StateListDrawable()
                navBarIconTint.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    navBarIconNormalCopy
                )
                // Added after the pressed entry because the empty state set matches everything.
                navBarIconTint.addState(intArrayOf(), navBarIconNormal)

                // Casino ignores the resource path and uses getCasinoURL. Other buttons append a
                // non-empty path, so "live" gives "<sports URL>/live", while an empty path leaves
                // the bare sports URL.
                val url = if (buttonName == "Casino".lowercase())
                    getCasinoURL()
                else if (urlPair.second.length > 0)
                    "${urlPair.first}/${urlPair.second}"
                else
                    urlPair.first

                // The title here is the string looked up from navbar_btn_title_<name>.
                return Property(it, navBarIconTint, url, messageBrokerPage)
            }
        }
    }
}
