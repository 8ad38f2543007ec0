/*
 * Keeps its own checked state and shows it as a background colour. toggle flips the state with a
 * spin of the icon, while setChecked with animate false, as in init, changes only the colour.
 */
package com.server.auditor.ssh.client.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R

/** The group icon on a square whose colour shows whether it is checked. */
class MaterialCheckbox(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val imageView = ImageView(context).also { addView(it) }

    var isChecked = false
        private set

    init {
        setPadding(12, 12, 12, 12)
        setChecked(false, false)
    }

    fun toggle() = setChecked(!isChecked, true)

    fun setChecked(checked: Boolean, animate: Boolean) {
        isChecked = checked
        setBackgroundColor(ContextCompat.getColor(context, if (checked) R.color.group_checked else R.color.group_unchecked))
        // rotationBy adds to the current rotation, so each toggle turns the icon a further 360
        // degrees and it ends upright.
        if (animate) imageView.animate().rotationBy(360f)
    }
}
