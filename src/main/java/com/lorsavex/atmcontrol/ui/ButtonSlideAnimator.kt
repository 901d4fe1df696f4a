/*
 * Builds a scroll listener that moves one button with translationY animations. On hide it slides
 * the button down by its height plus its bottom margin. On show it slides the button back to its
 * resting spot.
 */
package com.lorsavex.atmcontrol.ui

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lorsavex.atmcontrol.util.logging.Logger

object ButtonSlideAnimator {
@JvmStatic
fun createAnimator(button: Button): ScrollDirectionListener {
    return object : ScrollDirectionListener() {
        override fun onHide() {
            val layoutParams = button.layoutParams
            // Stays 0 when the parent layout is neither Coordinator nor Constraint, so the slide
            // then covers only the button height.
            var margin = 0
            if (layoutParams is CoordinatorLayout.LayoutParams)
                margin = layoutParams.bottomMargin
            else if (layoutParams is ConstraintLayout.LayoutParams)
                margin = layoutParams.bottomMargin
            else
                Logger.error("Unsupported layout for CustomRecyclerScrollViewListener")

            val fabBottomMargin = margin
            // Offset is height plus margin: a button 48 px tall with a 16 px margin moves 64 px,
            // which also crosses the margin gap.
            button
                .animate()
                .translationY((button.height + fabBottomMargin).toFloat())
                .setInterpolator(AccelerateInterpolator(2.0f))
                .start()
        }

        override fun onShow() {
            // Going back to 0 undoes any offset set by onHide, however far it moved.
            button.animate().translationY(0f).setInterpolator(DecelerateInterpolator(2.0f)).start()
        }
    }
}
}
