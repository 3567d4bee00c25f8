/*
 * Draws a regulatory header as a full-size row of four empty, bordered white boxes with different
 * weights, and every box runs the same click listener built from the compose object. Invoking the
 * class composes inside an existing ConstraintLayoutScope. It snapshots the scope's helper hash,
 * resets the scope, lays out the row, and then calls onHelpersChanged if composing changed that
 * hash. The file-level suppression lets it reach ConstraintLayoutScope members that are not
 * otherwise visible, such as helpersHashCode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.landebex.rl.customViews.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * scope must belong to the ConstraintLayout this row is composed into, since its helpers are reset
 * and checked here. compose is passed to a fresh click listener on every tap.
 */
class ButtonBasedRegulatoryHeaderRow(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val compose: CisRegulatoryHeaderCompose
) {

    /**
     * Called like a composable function from inside that ConstraintLayout's content. Every
     * recomposition repeats the reset and the hash check, so onHelpersChanged can fire on any
     * pass, not just the first.
     */
    @Composable
    operator fun invoke() {

        // Remember the helpers hash before resetting, so a change made while composing can be reported afterwards.
        val helpersHashCode = scope.helpersHashCode

        // Clears the helpers so this composition rebuilds them. This must follow the hash snapshot
        // above, or the comparison below would only see the reset state.
        scope.reset()

        // Spans the parent's full size. The 24dp boxes are centered vertically, so any extra
        // height is split evenly above and below them.
        Row(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // All four items are weighted (sum 2.25), so they share the width left after three
            // 12dp gaps. On a 360dp row, 324dp splits into 36, 115.2, 86.4 and 86.4dp.
            ConstraintLayoutItem(
                Modifier
                    .wrapContentSize()
                    .height(24.dp)
                    .weight(0.25f)
                    .border(1.dp, Color.Black, RoundedCornerShape(4.dp))
                    .background(color = Color.White, shape = RoundedCornerShape(4.dp))
                    .clickable { onClickEighteenPlus() }
            )

            // Widest box: weight 0.8 of 2.25, about 36 percent of the width left after the gaps.
            ConstraintLayoutItem(
                Modifier
                    .wrapContentSize()
                    .height(24.dp)
                    .weight(0.8f)
                    .border(1.dp, Color.Black, RoundedCornerShape(4.dp))
                    .background(color = Color.White, shape = RoundedCornerShape(4.dp))
                    .clickable { onClickEighteenPlus() }
            )

            // The last two boxes share weight 0.6, so they always match in width, each taking
            // about 27 percent of the shared width.
            ConstraintLayoutItem(
                Modifier
                    .wrapContentSize()
                    .height(24.dp)
                    .weight(0.6f)
                    .border(1.dp, Color.Black, RoundedCornerShape(4.dp))
                    .background(color = Color.White, shape = RoundedCornerShape(4.dp))
                    .clickable { onClickEighteenPlus() }
            )

            ConstraintLayoutItem(
                Modifier
                    .wrapContentSize()
                    .height(24.dp)
                    .weight(0.6f)
                    .border(1.dp, Color.Black, RoundedCornerShape(4.dp))
                    .background(color = Color.White, shape = RoundedCornerShape(4.dp))
                    .clickable { onClickEighteenPlus() }
            )

        }


        // Compared only after the Row has composed; the callback fires just when the hash differs
        // from the snapshot.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }


    }


    /**
     * An extension on RowScope, so the passed modifier may use weight. The ConstraintLayout has no
     * content, so each item shows only the border, background and click area its modifier adds.
     */
    @Composable
    private fun RowScope.ConstraintLayoutItem(modifier: Modifier) {

        ConstraintLayout(modifier) {

        }
    }


    /**
     * Every item routes here, so all four open the same URL.
     */
    private fun onClickEighteenPlus() {
        // Builds a new listener on each tap and invokes it at once, so nothing carries over
        // between taps.
        ButtonBasedRegulatoryHeaderRowClickListener(compose).invoke()
    }

}
