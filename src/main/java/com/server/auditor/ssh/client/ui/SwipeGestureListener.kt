/*
 * Turns a horizontal fling on any view it is set on into onSwipeGesture, which subclasses
 * override.
 */
package com.server.auditor.ssh.client.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class SwipeGestureListener(context: Context) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    private val detector = GestureDetector(context, this)

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Only a mostly horizontal fling counts, e.g. 1200 against 300 px/s. Returning false here
        // and in onTouch leaves events to the view.
        if (abs(velocityX) > abs(velocityY)) onSwipeGesture()
        return false
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return false
    }

    open fun onSwipeGesture() {}
}
