/*
 * Builds a brand-themed header bar in Compose. It holds the brand logo, a hamburger icon and a
 * bottom separator line, and, when a listener is supplied, an account icon and a my-bets label
 * with an optional counter badge. CisHeaderComposable must be the entry point: it loads the
 * default labels, picks the Style for brandStyle, then draws HeaderView, which reads style with
 * !!. The label and counter live in MutableState fields, so the update methods can change them
 * from outside composition and Compose redraws the header. Taps on the account and hamburger icons
 * are handed to the listener.
 */
package com.landebex.rl.customViews.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.landebex.rl.OnFragmentInteractionListener
import com.landebex.rl.R
import com.landebex.rl.misc.BrandStyle
import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview uses the default brand and no listener, so the account icon and the my-bets block
 * are left out.
 */
@Preview(showBackground = true, backgroundColor = 0xFF262626)
@Composable
fun CisHeaderComposePreview() {
    CisHeaderCompose(BrandStyle.DEFAULT, null).CisHeaderComposable()
}

class CisHeaderCompose(
    var brandStyle: BrandStyle,
    var listener: OnFragmentInteractionListener?
) {

    /**
     * Order matters here: HeaderView dereferences style with !!, so style must be assigned before
     * HeaderView runs.
     */
    @Composable
    fun CisHeaderComposable() {
        // stringResource is only available inside composition, which is why the default labels are
        // loaded here rather than in the constructor.
        SetDefaultStrings()
        // The Style is derived again from brandStyle each time this function runs, so a new
        // brandStyle value is picked up on its next run.
        style = this.getStyleByBrand()
        HeaderView()
    }

    /** Style structure */
    data class Style(
        var backGroundColor: Int,
        var brandIcon: Int,
        var textColor: Int,
        var myAccountIcon: Int,
        var myBetsCounterBackgroundColor: Int,
        var hamburgerMenuIcon: Int,
        var separatorColor: Int
    )

    /** Style object */
    var style: Style? = null
    /**
     * The family holds only the bundled demi_bold font, registered as Bold. The header texts that
     * ask for weight 400 therefore still get this font as the closest match.
     */
    private val demiFont = FontFamily(
        Font(
            resId = R.font.demi_bold, weight = FontWeight.Bold
        )
    )

    @Composable
    private fun SetDefaultStrings () {
        myBetsText.value = stringResource(id = R.string.header_my_bets_text)
        myAccountText.value = stringResource(id = R.string.header_account_text)
    }

    /**
     * All elements share one ConstraintLayout, and every style!! below relies on
     * CisHeaderComposable having set style first.
     */
    @Composable
    private fun HeaderView() {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = style!!.backGroundColor))
                .wrapContentHeight()
        )
        {
            /** Brand logo image*/
            val (hamburgerMenu, logoImage, accountButton) = createRefs()
            // The my-bets block gets its own reference from a separate createRefs call;
            // destructuring yields one reference per component.
            val (myBetsCounterBackground) = createRefs()
            /** Hamburger menu icon*/
            val hamburgerButton: (ConstrainScope.() -> Unit) = {
                start.linkTo(accountButton.end, (-30).dp)
                end.linkTo(parent.end, (35).dp)
                top.linkTo(parent.top, (15).dp)
                bottom.linkTo(parent.bottom, (15).dp)
                visibility = Visibility.Gone
            }
            // The logo is 100x50dp with 5dp start and 10dp top and bottom padding, which leaves
            // the painter a 95x30dp area, aligned CenterStart.
            Image(
                painter = painterResource(id = style!!.brandIcon),
                contentDescription = "Header Brand Logo",
                alignment = Alignment.CenterStart,
                modifier = Modifier
                    .size(100.dp, 50.dp)
                    .padding(start = 5.dp, top = 10.dp, bottom = 10.dp)
                    .semantics(mergeDescendants = true) {
                        // The fixed test tag and description give UI tests and accessibility a
                        // stable handle on the logo.
                        testTag = "headerLogoImage"
                        contentDescription = "Header Brand Logo"
                    }
                    .constrainAs(logoImage) {
                        // Only top and start are linked, so the logo stays in the header's
                        // top-left corner.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )
            // The account icon and the my-bets block are composed only while a listener is
            // present.
            if (listener != null) {
                /** My Account button*/
                Image(painter = painterResource(id = style!!.myAccountIcon),
                    contentDescription = "My Account Icon",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .size(60.dp, 50.dp)
                        .padding(
                            start = 5.dp, top = 15.dp, bottom = 15.dp, end = 10.dp
                        )
                        .semantics(mergeDescendants = true) {
                            // The tag is the drawable resource id as text, so it differs between
                            // brand styles.
                            testTag = style!!.myAccountIcon.toString()
                            contentDescription = "My Account Icon"
                        }
                        .clickable(
                            interactionSource = remember {
                                // remember keeps one interaction source across recompositions;
                                // with indication set to null, a tap shows no ripple.
                                MutableInteractionSource()
                            }, indication = null
                        ) {
                            // This block is composed only when listener was non-null at
                            // composition time.
                            listener!!.openMyAccount()
                        }
                        .constrainAs(accountButton) {
                            end.linkTo(logoImage.start, (-15).dp)
                            // Top and bottom are both linked to the parent with equal 15dp
                            // margins, which centres the icon vertically in the header.
                            top.linkTo(parent.top, (15).dp)
                            bottom.linkTo(parent.bottom, (15).dp)
                        })

                /** My Bets button*/
                ConstraintLayout (
                    modifier = Modifier.constrainAs(myBetsCounterBackground) {
                        // Linking start and end to the parent centres the my-bets block
                        // horizontally, and the 5dp end margin shifts it slightly left. The top
                        // and bottom links centre it vertically.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end, 5.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                }) {

                    // The label reads myBetsText.value, so writing that state redraws it.
                    Text(
                        text = myBetsText.value,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight(weight = 400),
                            fontFamily = demiFont
                        ),
                        color = colorResource(id = style!!.textColor),
                        modifier = Modifier.wrapContentSize()
                            .semantics(mergeDescendants = false) {
                                testTag = "myBetsTextView"
                                contentDescription = "My Bets Text View"

                            }.padding(start = 4.dp, end = 4.dp)
                    )

                    // The badge shows only for a non-empty count other than "0". For example,
                    // updateCasinoInSportHeaderMyBetsBadge(3) stores "3" and shows the badge,
                    // while passing 0 stores "0" and hides it.
                    if (counterText.value != "0" && !counterText.value.isNullOrEmpty()) {
                        /** My Bets counter badge */
                        Text(text = counterText.value,
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontWeight = FontWeight(weight = 400),
                                fontFamily = demiFont,
                                fontSize = 12.sp
                            ),
                            color = colorResource(id = R.color.black),
                            modifier = Modifier
                                .padding(start = 65.dp)
                                .offset(y = (-5).dp)
                                .semantics(mergeDescendants = false) {
                                    // The modifier chain applies in order. The badge sits 65dp
                                    // right of the block's start and 5dp higher, then its content
                                    // is sized to 16dp. The clip comes before the background, so
                                    // the badge color fills a 16dp circle.
                                    testTag = "myBetsCounterTextView"
                                    contentDescription = "My Bets Counter Text View"
                                }
                                .size(16.dp)
                                .clip(shape = CircleShape)
                                .background(
                                    colorResource(id = style!!.myBetsCounterBackgroundColor)
                                )
                        )
                    }
                }
            }
            // This icon uses the hamburgerButton constraint block. That block places it between
            // the account button's end and the parent's end and sets its visibility to Gone, so it
            // has a layout reference but is not displayed.
            Image(
                painter = painterResource(id = style!!.hamburgerMenuIcon),
                contentDescription = "Hamburger Menu",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .size(25.dp, 20.dp)
                    .padding(
                        top = 25.dp,
                        bottom = 25.dp,
                        start = 5.dp,
                        end = 20.dp
                    )
                    .semantics(mergeDescendants = true) {
                        // Like the account icon, the hamburger icon is tagged with its drawable
                        // id.
                        testTag = style!!.hamburgerMenuIcon.toString()
                        contentDescription = "Hamburger Menu"
                    }
                    .clickable(
                        interactionSource = remember {
                            // As with the account icon, the remembered source and null indication
                            // give a tap without visual feedback.
                            MutableInteractionSource()
                        }, indication = null
                    ) {
                        listener!!.openHamburgerMenu()
                    }
                    .constrainAs(hamburgerMenu, hamburgerButton)
            )
            /** Horizontal separator */
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = style!!.separatorColor))
                    .constrainAs(createRef())
                {
                    // The canvas is pinned to the parent's bottom and stretched to the parent's
                    // width, which gives a 1dp line along the header's lower edge.
                    bottom.linkTo(parent.bottom)
                    width = Dimension.matchParent
                },
                onDraw = {
                    val paint = Paint()
                    paint.color = Color.Black
                    paint.strokeWidth = 1f
                    drawIntoCanvas {
                        // A 1px black stroke is drawn along y = size.height, the bottom edge of
                        // the 1dp canvas, on top of its separator-colored background.
                        it.drawLine(
                            p1 = Offset(x = 0f, y = size.height),
                            p2 = Offset(x = size.width, y = size.height),
                            paint = paint
                        )
                    }
                })
        }
    }

    /**
     * Get correct style for current brand
     *
     * @return Style object
     */
    @Composable
    private fun getStyleByBrand(): Style {
        // Each brand value maps to a Style of resource ids. The when is used as an expression with
        // no else branch, so a new BrandStyle value fails to compile until it gets a branch here.
        return when (this.brandStyle) {
            // Default brand: black background, white text and an appOrange counter badge.
            BrandStyle.DEFAULT -> {
                Style(
                    backGroundColor = R.color.black,
                    brandIcon = R.drawable.ic_888_sport_header,
                    textColor = R.color.white,
                    myAccountIcon = R.drawable.ic_account,
                    myBetsCounterBackgroundColor = R.color.appOrange,
                    hamburgerMenuIcon = R.drawable.ic_hamburger_menu,
                    separatorColor = R.color.color_bio_separator_line
                )
            }

            // This brand has its own background, logo, account icon, badge color and separator;
            // the hamburger icon resource is shared by all three brands.
            BrandStyle.MR_GREEN -> {
                Style(
                    backGroundColor = R.color.green_mr_green,
                    brandIcon = R.drawable.logo_mr_green,
                    textColor = R.color.white,
                    myAccountIcon = R.drawable.ic_green_account,
                    myBetsCounterBackgroundColor = R.color.light_green_mr_green,
                    hamburgerMenuIcon = R.drawable.ic_hamburger_menu,
                    separatorColor = R.color.app_mr_green_separator
                )
            }

            // This brand uses a cashier icon in the account slot, a black badge background and a
            // white separator.
            BrandStyle.SI -> {
                Style(
                    backGroundColor = R.color.app_si_red,
                    brandIcon = R.drawable.ic_michigan_header,
                    textColor = R.color.white,
                    myAccountIcon = R.drawable.ic_cashier,
                    myBetsCounterBackgroundColor = R.color.black,
                    hamburgerMenuIcon = R.drawable.ic_hamburger_menu,
                    separatorColor= R.color.white
                )
            }
        }
    }

    /**
     * The counter starts at "0", which the badge check treats as hidden, so no badge appears until
     * a non-zero count is set.
     */
    private var counterText: MutableState<String> =  mutableStateOf("0")
    /**
     * The label is empty until SetDefaultStrings fills it during composition.
     */
    private var myBetsText: MutableState<String> =  mutableStateOf("")

    /**
     * Held as state next to the my-bets label; SetDefaultStrings and the title update method write
     * it.
     */
    private var myAccountText: MutableState<String> =  mutableStateOf("")

    fun updateCasinoInSportHeaderTitles(myAccountTitle: String, myBetsTitle: String) {
        myBetsText.value = myAccountTitle
        myAccountText.value = myBetsTitle
    }

    /**
     * The count is converted to text for the badge; because this writes state, Compose redraws the
     * badge, and 0 hides it.
     */
    fun updateCasinoInSportHeaderMyBetsBadge(myBetsCounter: Int) {
        counterText.value = myBetsCounter.toString()
    }
}
